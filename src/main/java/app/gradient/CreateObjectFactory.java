/*
 * Each invoke allocates a new Object, so every result is distinct by identity.
 */
package app.gradient;

import kotlin.jvm.functions.Function0;

public final class CreateObjectFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Object();
    }
}
