package app.saver;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new SaverRegistry built with the int constructor argument 0.
 */
public final class DefaultRegistryFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new SaverRegistry(0);
    }
}
