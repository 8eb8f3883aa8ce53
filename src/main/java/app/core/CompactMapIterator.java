/*
 * Walks a CompactMap's parallel keys and values arrays by index, building a new entry for each
 * slot below the map's current size.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates a CompactMap's entries in insertion order. */
public final class CompactMapIterator implements Iterator {
    public final CompactMap map;
    public int index;

    public CompactMapIterator(CompactMap map) {
        this.map = map;
    }

    @Override
    public final boolean hasNext() {
        // size is read on every call, so entries put during iteration are also reached.
        return this.index < this.map.size;
    }

    @Override
    public final Object next() {
        if (this.index >= this.map.size) {
            throw new NoSuchElementException();
        }
        int i = this.index++;
        return new AbstractMap.SimpleEntry(this.map.keys[i], this.map.values[i]);
    }
}
