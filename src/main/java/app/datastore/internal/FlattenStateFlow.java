/*
 * Invoke calls each in.a_2 in the registry's pendingFactories, merges their returned lists into
 * one ArrayList, and then sets the field to um.w_2.b.
 */
package app.datastore.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FlattenStateFlow implements in.a_2 {
    public final ComponentRegistry state;

    @Override
    public final Object invoke() {
        ComponentRegistry locker = this.state;
        List list = locker.pendingFactories;
        ArrayList result = new ArrayList();
        // size() is read on each pass, so entries added to this list during an invoke are still
        // visited.
        for (int i = 0; i < ((Collection) list).size(); i++) {
            um.s_2.x((List) ((in.a_2) list.get(i)).invoke(), result);
        }
        locker.pendingFactories = um.w_2.b;
        return result;
    }

    public FlattenStateFlow(ComponentRegistry state) {
        this.state = state;
    }
}
