/*
 * Kind 0 clears a FlagHolder's g flag and returns Unit, as FlagResetAction's kind 0 does; any
 * other kind invokes the c0.a_2 target's v function and returns Boolean.TRUE rather than Unit.
 */
package app.convert;

import kotlin.jvm.functions.Function0;

public final class ResetOrNotifyAction implements Function0 {
    public final int kind;
    public final Object target;

    public ResetOrNotifyAction(Object target, int kind) {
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
            final c0.a_2 dialog = (c0.a_2) target;
            dialog.v.invoke();
            return Boolean.TRUE;
        }
        }
    }
}
