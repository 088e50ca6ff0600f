/*
 * Unwraps a Scalar by returning its a field as the function result.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class FirstComponentGetter implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return ((Scalar) value).a;
    }
}
