/*
 * Copies a j1.c_2's four fields a to d, in order, into a new Quad.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class QuadConverter implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final j1.c_2 q = (j1.c_2) value;
        return new Quad(q.a, q.b, q.c, q.d);
    }
}
