/*
 * A forward cursor over a ReadOnlyList. index is the position of the next element, and it is
 * checked against the list's size on every call.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates a ReadOnlyList forward from an index; remove is not supported. */
public class ReadOnlyIterator implements Iterator, ReadOnlyMarker {
    public final ReadOnlyList list;
    public int index;

    public ReadOnlyIterator(ReadOnlyList list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the element at index and then advances: index 2 reads get(2)
        // and leaves 3.
        return this.list.get(this.index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
