/*
 * Holds a target, an argument and a kind, and runs one of two calls on them when invoked,
 * returning Unit in both cases.
 */
package app.convert;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DeferredCall(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
            ((gq.h_2) target).g(arg);
            return kotlin.Unit.INSTANCE;
        }
        // Any kind other than 0 lands here, so arg must be an AppCompatActivity or the cast
        // throws.
        default: {
            ((dk.o_2) target).c((AppCompatActivity) arg, null);
            return kotlin.Unit.INSTANCE;
        }
        }
    }
}
