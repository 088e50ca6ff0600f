/*
 * Kind 0 rounds each float of a FloatPair to an int and packs them as the high and low halves of
 * an x2.i_2, which IntPairConverter's kind 0 splits again; any other kind hands a TotoApiResponse
 * to TotoServiceRepository.b.
 */
package app.convert;

import com.zipoapps.premiumhelper.toto.TotoApiResponse;
import com.zipoapps.premiumhelper.toto.TotoServiceRepository;

import kotlin.jvm.functions.Function1;

public final class IntPairToLongConverter implements Function1 {
    public final int kind;

    public IntPairToLongConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
        case 0: {
            final FloatPair pair = (FloatPair) value;
            // Math.round rounds halves up, so (2.5, -1.4) becomes 3 and -1 and packs as
            // 0x00000003FFFFFFFF.
            final long hi = (long) Math.round(pair.a);
            final long lo = (long) Math.round(pair.b);
            return new x2.i_2((hi << 32) | (lo & 0xffffffffL));
        }
        default:
            return TotoServiceRepository.b((TotoApiResponse) value);
        }
    }
}
