/*
 * Returns the current size of a captured list, boxed, on each invoke.
 */
package app.gradient;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeFunction implements Function0 {
    public final List list;

    public ListSizeFunction(List list) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        List list = this.list;
        // A null list counts as 0 instead of throwing.
        if (list != null) {
            return Integer.valueOf(list.size());
        }
        return 0;
    }
}
