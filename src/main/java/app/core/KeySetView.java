/*
 * Answers membership and size from map, and iteration from the keys view.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

/** The key set of an ImmutableMapImpl, iterating its keys list. */
public final class KeySetView extends AbstractSet {
    public final ImmutableMapImpl map;
    public final ValuesView keys;

    public KeySetView(ImmutableMapImpl map, ValuesView keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public final boolean contains(Object obj) {
        // A null key, or a key mapped to a null value, counts as absent, because get returns null
        // in both cases.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.keys.iterator();
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
