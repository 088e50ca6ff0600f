/*
 * Builds a j1.c_2 from a Quad's fields a to d, reversing QuadConverter.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class QuadReverseConverter implements Function1 {
    @Override
    public final Object invoke(Object value) {
        final Quad q = (Quad) value;
        return new j1.c_2(q.a, q.b, q.c, q.d);
    }
}
