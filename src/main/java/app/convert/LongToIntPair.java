/*
 * Splits an x2.k_2's packed long into signed high and low 32-bit ints and stores them as a
 * FloatPair.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class LongToIntPair implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final long packed = ((x2.k_2) value).a;
        final int high = (int) (packed >> 32);
        final int low = (int) (packed & 0xffffffffL);
        return new FloatPair(high, low);
    }
}
