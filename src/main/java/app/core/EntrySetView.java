/*
 * Presents a map's entries as a set backed by a flat array that holds key i at 2i and its value at
 * 2i+1. Iteration builds immutable entries from that table, while contains() asks the map itself.
 */
package app.core;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** The entries of an ImmutableMapImpl, read from its alternating key/value table. */
public final class EntrySetView extends AbstractSet {
    public final ImmutableMapImpl map;
    public final Object[] table;
    public final int count;

    public EntrySetView(ImmutableMapImpl map, Object[] table, int count) {
        this.map = map;
        this.table = table;
        this.count = count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object value = this.map.get(entry.getKey());
        // An entry whose value is null is never contained, because a null lookup result is treated
        // as absent.
        return value != null && value.equals(entry.getValue());
    }

    @Override
    public final Iterator iterator() {
        return new ValuesView.IndexIterator(count) {
            @Override
            Object at(int i) {
                return new AbstractMap.SimpleImmutableEntry(table[i * 2], table[i * 2 + 1]);
            }
        };
    }

    @Override
    public final int size() {
        return this.count;
    }
}
