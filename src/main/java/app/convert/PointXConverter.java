/*
 * Rewraps a Scalar's float field a as a new x2.f_2.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class PointXConverter implements Function1 {
    @Override
    public final Object invoke(Object value) {
        float it = ((Scalar) value).a;
        return new x2.f_2(it);
    }
}
