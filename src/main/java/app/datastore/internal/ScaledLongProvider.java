/*
 * Invoke switches on mode, and target's type depends on the case.
 */
package app.datastore.internal;

import androidx.datastore.preferences.protobuf.j1_2;

import java.util.List;

public final class ScaledLongProvider implements in.a_2 {
    public final Object target;
    public final int mode;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: return j1_2.l((tm.l) this.target);
            // Mode 1 scales a supplier's number by 1000, so a supplier returning 5 yields 5000L.
            // The long product can overflow for huge inputs.
            case 1: return ((Number) ((in.a_2) this.target).invoke()).longValue() * 1000L;
            default: return ((pn.o_2) ((List) this.target).get(0)).a();
        }
    }

    public ScaledLongProvider(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
