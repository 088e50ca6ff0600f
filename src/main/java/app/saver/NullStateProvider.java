package app.saver;

import r0.v3_2;

import kotlin.jvm.functions.Function0;

/**
 * Reads SaverLocals.a into a local, ignores it, and always returns null.
 */
public final class NullStateProvider implements Function0 {
    @Override
    public final Object invoke() {
        v3_2 state = SaverLocals.a;
        return null;
    }
}
