package app.datastore.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PreferencesFlowFactory implements in.a_2 {
    @Override
    public final Object invoke() {
        List value = (List) ca.v_2.b.getValue();

        // Create a new instance of the comparator
        ComponentComparator comparator = new ComponentComparator<>();

        // Sort the list using the comparator
        List sortedList = um.u_2.k0(comparator, value);

        // Collect the value of each sorted entry into a new ArrayList
        ArrayList newList = new ArrayList();
        // The order of the output follows the comparator's sort. An empty source gives an empty
        // ArrayList, never null.
        for (int i = 0; i < ((Collection) sortedList).size(); i++) {
            newList.add(((ca.c_2) sortedList.get(i)).a());
        }

        return newList;
    }
}
