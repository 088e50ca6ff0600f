/*
 * Deferred action: kind 0 clears the g flag on a FlagHolder and returns Unit; any other kind calls
 * a on the fl.c_2 target and returns its result.
 */
package app.convert;

import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * Arguments come target first, then kind, the reverse of DeferredCall.
     */
    public FlagResetAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
            final FlagHolder module = (FlagHolder) target;
            module.g = false;
            return kotlin.Unit.INSTANCE;
        }
        default: {
            final fl.c_2 callback = (fl.c_2) target;
            return callback.a();
        }
        }
    }
}
