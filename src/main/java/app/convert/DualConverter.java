/*
 * Function1 whose kind picks its job: kind 0 wraps the b field of an x2.f_2 in a Scalar; any other
 * kind calls d1 on the value and returns Unit.
 */
package app.convert;

import kotlin.jvm.functions.Function1;

public final class DualConverter implements Function1 {
    public final int kind;

    public DualConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
        case 0: {
            final x2.f_2 it = (x2.f_2) value;
            return new Scalar(it.b);
        }
        default: {
            ((m1.c_2) value).d1();
            return kotlin.Unit.INSTANCE;
        }
        }
    }
}
