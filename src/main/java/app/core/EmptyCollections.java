/*
 * Holds one shared empty list for callers to reuse.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/** The shared empty collections. */
public final class EmptyCollections {
    public static final List EMPTY_LIST = Collections.emptyList();

    private EmptyCollections() {
    }
}
