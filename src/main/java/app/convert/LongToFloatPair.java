/*
 * Splits an x2.g_2's long into two 32-bit halves and reads each as float bits, the high half
 * becoming a.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class LongToFloatPair implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final long it = ((x2.g_2) value).a;
        return new FloatPair(Float.intBitsToFloat((int) (it >> 32)),
                             Float.intBitsToFloat((int) (it & 0xffffffffL)));
    }
}
