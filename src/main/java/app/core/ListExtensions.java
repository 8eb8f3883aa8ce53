/*
 * Appends an Iterable to an AbstractList, using one addAll call for a Collection and one add per
 * element, in iteration order, otherwise.
 */
package app.core;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ListExtensions extends ListExtensionsBase {

    public static final void addAllTo(AbstractList list, Iterable elements) {
        if (elements instanceof Collection) {
            list.addAll((Collection) elements);
            return;
        }
        for (Object element : elements) {
            list.add(element);
        }
    }
}
