package app.saver;

import kotlin.jvm.functions.Function1;

/**
 * Returns whether the value passes the registry's d entry; when d is null, every value passes.
 */
public final class ValueValidatorCheck implements Function1 {
    public final SaverRegistry registry;

    public ValueValidatorCheck(SaverRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final Object invoke(Object value) {
        boolean ok;
        // d is read on each call, so a later change to it applies to the next check.
        RegistryEntry entry = registry.d;
        if (entry != null) {
            ok = entry.a(value);
        } else {
            ok = true;
        }
        return ok;
    }
}
