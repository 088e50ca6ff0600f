/*
 * Kind 0 builds a SaverRegistry from a Map argument; any other kind unboxes an Integer for
 * c0.w1_2's constructor, so null there throws.
 */
package app.saver;

import java.util.Map;

import c0.w1_2;

import kotlin.jvm.functions.Function1;

public final class SaverFactory implements Function1 {
    public final int kind;

    public SaverFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
        case 0: {
            return new SaverRegistry((Map) value);
        }
        default: {
            return new w1_2(((Integer) value).intValue());
        }
        }
    }
}
