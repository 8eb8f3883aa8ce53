/*
 * Wraps Collections.singletonList, so the returned list is immutable and its add or remove throws.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/** One-element lists. */
public final class SingletonLists {
    private SingletonLists() {
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
