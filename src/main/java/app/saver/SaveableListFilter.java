/*
 * Runs mapper on the scope and list, checks each non-null mapped item with the scope's a, and
 * returns an ArrayList copy, or null when the mapped list is empty.
 */
package app.saver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SaveableListFilter implements Function2 {
    public final k0.c_2 mapper;

    public SaveableListFilter(k0.c_2 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object scope, Object list) {
        final SaverScope saverScope = (SaverScope) scope;
        final List mapped = (List) mapper.invoke(saverScope, list);
        final Collection collection = (Collection) mapped;
        final int size = collection.size();
        for (int index = 0; index < size; index++) {
            final Object item = mapped.get(index);
            // Null items skip the check, and the first rejected item throws; a rejected third item
            // gives "item at index 2 can't be saved: " followed by the item.
            if (item != null && !saverScope.a(item)) {
                final StringBuilder error = new StringBuilder();
                error.append("item at index ");
                error.append(index);
                error.append(" can't be saved: ");
                error.append(item);
                throw new IllegalArgumentException(error.toString());
            }
        }
        return !collection.isEmpty() ? new ArrayList(collection) : null;
    }
}
