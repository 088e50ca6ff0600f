/*
 * Packs a FloatPair's raw float bits into one long for x2.g_2, with a in the upper 32 bits and b
 * in the lower.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class FloatPairToLong implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final FloatPair pair = (FloatPair) value;
        final long it = ((long) Float.floatToRawIntBits(pair.a) << 32)
                | (Float.floatToRawIntBits(pair.b) & 0xffffffffL);
        return new x2.g_2(it);
    }
}
