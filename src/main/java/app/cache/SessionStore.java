/*
 * Keeps PathKey entries in a HashMap under the string that PathKey.joinKey builds from prefix and
 * name, so storing and lookup use the same key. Each instance gets a random UUID as sessionId, and
 * the super constructor receives 0.
 */
package app.cache;

import app.nodes.ReactiveSource;

import java.util.HashMap;
import java.util.UUID;

public final class SessionStore extends ReactiveSource {
    public final String sessionId;

    public final boolean debugMode;

    public final HashMap store = new HashMap();

    public SessionStore(boolean z) {
        super(0);
        this.debugMode = z;
        this.sessionId = UUID.randomUUID().toString();
    }

    @Override
    public final void storeEntry(PathKey key) {
        // A later entry with the same prefix and name replaces the earlier one.
        String joinKey = PathKey.joinKey(key.prefix, key.name);
        this.store.put(joinKey, key);
    }

    @Override
    public final PathKey findOrCreateEntry(PathKey key) {
        // Only looks up and adds nothing. It returns the stored instance for this prefix and name,
        // which may be a different object from the argument, or null when there is none.
        return findEntry(key.prefix, key.name);
    }

    @Override
    public final PathKey findEntry(String prefix, String name) {
        return (PathKey) this.store.get(PathKey.joinKey(prefix, name));
    }
}
