/*
 * Packs a FloatPair into a long for j1.b_2, with a's raw bits high and b's low;
 * PackedToFloatPairAlt splits it back.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class FloatPairToPackedAlt implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final FloatPair pair = (FloatPair) value;
        final long hi = (long) Float.floatToRawIntBits(pair.a);
        final long lo = (long) Float.floatToRawIntBits(pair.b);
        // Without the mask, a negative b such as -1f would sign-extend and overwrite a's bits.
        return new j1.b_2((hi << 32) | (lo & 0xffffffffL));
    }
}
