/*
 * Wraps a Float argument in a Scalar; a null argument throws NullPointerException while unboxing.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class ScalarBoxer implements Function1 {
    @Override
    public final Object invoke(Object value) {
        float it = (Float) value;
        return new Scalar(it);
    }
}
