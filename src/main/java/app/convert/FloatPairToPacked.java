/*
 * Packs a FloatPair into a long for j1.e_2, with a's raw bits high and b's low; PackedToFloatPair
 * splits it back.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class FloatPairToPacked implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final FloatPair pair = (FloatPair) value;
        final long hi = (long) Float.floatToRawIntBits(pair.a);
        final long lo = (long) Float.floatToRawIntBits(pair.b);
        // Masking lo stops its sign bit from filling the high word.
        return new j1.e_2((hi << 32) | (lo & 0xffffffffL));
    }
}
