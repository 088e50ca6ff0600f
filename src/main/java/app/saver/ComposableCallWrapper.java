/*
 * Function2 that calls registry.b with the key, content and flags captured at construction and the
 * Composer it receives, then returns Unit.
 */
package app.saver;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper implements Function2 {
    public final SaverRegistry registry;
    public final Object key;
    public final z0.e_2 content;
    public final int changedFlags;

    public ComposableCallWrapper(SaverRegistry registry, Object key, z0.e_2 content,
                                 int changedFlags) {
        this.registry = registry;
        this.key = key;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Bit 0 of changedFlags is set before j_2.e transforms it; the incoming flags argument
        // plays no part.
        int updated = com.google.gson.internal.j_2.e(changedFlags | 1);
        registry.b(key, content, (Composer) composer, updated);
        return kotlin.Unit.INSTANCE;
    }
}
