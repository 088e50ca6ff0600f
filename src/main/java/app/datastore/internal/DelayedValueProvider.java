/*
 * Invoke switches on mode, and each case reads target as a different type.
 */
package app.datastore.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DelayedValueProvider implements in.a_2 {
    public final Object target;
    public final int mode;

    @Override
    public final Object invoke() {
        switch (mode) {
            // Mode 0 invokes each entry of pendingProviders and appends every returned list to one
            // result through um.s_2.x. After the loop it sets the field to um.w_2.b.
            case 0: {
                ComponentRegistry locker = (ComponentRegistry) this.target;
                List list = locker.pendingProviders;
                ArrayList result = new ArrayList();
                for (int i = 0; i < ((Collection) list).size(); i++) {
                    um.s_2.x((List) ((in.a_2) list.get(i)).invoke(), result);
                }
                locker.pendingProviders = um.w_2.b;
                return result;
            }
            // Mode 1 invokes the target and ignores its value, then returns 5 × 60000 = 300000.
            case 1: {
                ((kj.j_2) this.target).invoke();
                // Five minutes in milliseconds
                return Long.valueOf(5L).longValue() * 60000L;
            }
            // Any other mode reads element 0 of a list target, so an empty list throws
            // IndexOutOfBoundsException.
            default: return ((pn.o_2) ((List) this.target).get(0)).a();
        }
    }

    public DelayedValueProvider(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }
}
