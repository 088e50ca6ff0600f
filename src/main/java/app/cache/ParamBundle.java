/*
 * Holds a name, an enabled flag and a string-keyed map of values plus three untyped lists. The
 * string constructor always sets enabled to true, while the copy constructor keeps the source's
 * flag.
 */
package app.cache;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParamBundle {

    public final HashMap<String, Object> params = new HashMap<>();

    public final ArrayList history = new ArrayList();

    public final ArrayList pending = new ArrayList();

    public final ArrayList observers = new ArrayList();

    public final String name;
    public final boolean enabled;

    public ParamBundle(String str) {
        this.name = str;
        this.enabled = true;
    }

    /**
     * Each container is new, so later adds to one bundle do not show in the other, but the copied
     * entries themselves are shared objects.
     */
    public ParamBundle(ParamBundle paramBundle) {
        this.name = paramBundle.name;
        this.enabled = paramBundle.enabled;
        this.params.putAll(paramBundle.params);
        this.history.addAll(paramBundle.history);
        this.pending.addAll(paramBundle.pending);
        this.observers.addAll(paramBundle.observers);
    }

    /**
     * The value comes first and the key second. The map stores String.valueOf of the value, so a
     * null value becomes the text "null" and a repeated key replaces the earlier text.
     */
    public final void putValue(Object obj, String str) {
        this.params.put(str, String.valueOf(obj));
    }
}
