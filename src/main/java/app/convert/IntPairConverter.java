/*
 * Function1 with two unrelated jobs chosen by kind: kind 0 splits an x2.i_2's packed long into
 * signed high and low 32-bit ints and puts them in a FloatPair; any other kind passes a Throwable
 * to TotoServiceRepository.a.
 */
package app.convert;

import com.zipoapps.premiumhelper.toto.TotoServiceRepository;

import kotlin.jvm.functions.Function1;

public final class IntPairConverter implements Function1 {
    public final int kind;

    public IntPairConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
        case 0: {
            final long packed = ((x2.i_2) value).a;
            // The int cast keeps the signed upper half, so packed 0xFFFFFFFF00000005 gives high -1
            // and low 5.
            final int high = (int) (packed >> 32);
            final int low = (int) (packed & 0xffffffffL);
            return new FloatPair(high, low);
        }
        default:
            return TotoServiceRepository.a((Throwable) value);
        }
    }
}
