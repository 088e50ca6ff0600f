/*
 * Each invoke wraps the stored store and serializer in a new tm.l and returns j1_2.l of it.
 */
package app.datastore.internal;

import androidx.datastore.preferences.protobuf.j1_2;

public final class StoreSerializerProvider implements in.a_2 {
    public final m9.k_2.a_2 store;
    public final pn.d_2 serializer;

    @Override
    public final Object invoke() {
        return j1_2.l(new tm.l<>(this.store, this.serializer));
    }

    public StoreSerializerProvider(m9.k_2.a_2 store, pn.d_2 serializer) {
        this.store = store;
        this.serializer = serializer;
    }
}
