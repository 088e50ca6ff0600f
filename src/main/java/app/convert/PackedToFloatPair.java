/*
 * Splits a j1.e_2's long into its two 32-bit halves and reads each back as raw float bits,
 * reversing FloatPairToPacked.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class PackedToFloatPair implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final long packed = ((j1.e_2) value).a;
        final int high = (int) (packed >> 32);
        final int low = (int) (packed & 0xffffffffL);
        return new FloatPair(Float.intBitsToFloat(high), Float.intBitsToFloat(low));
    }
}
