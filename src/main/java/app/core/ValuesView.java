/*
 * Shows one column of a flat table whose even slots hold keys and odd slots hold values, so entry
 * i is read at table[i * 2 + offset]. The iterator goes through get, so the index check applies to
 * iteration as well as direct reads.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The keys (offset 0) or the values (offset 1) of an alternating key/value table, in table order.
 */
public final class ValuesView extends ImmutableCollection {
    public final Object[] table;
    public final int offset;
    public final int count;

    public ValuesView(Object[] table, int offset, int count) {
        this.table = table;
        this.offset = offset;
        this.count = count;
    }

    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.count);
        // For offset 1 and i = 2 this reads slot 5, the third value.
        return this.table[i * 2 + this.offset];
    }

    /** Hands out at(i) for each index from 0 to count - 1. */
    public abstract static class IndexIterator implements Iterator {
        final int count;
        int next;

        IndexIterator(int count) {
            this.count = count;
        }

        abstract Object at(int i);

        @Override
        public boolean hasNext() {
            // next only grows, so an iterator can be walked once.
            return next < count;
        }

        @Override
        public Object next() {
            if (next >= count) {
                throw new NoSuchElementException();
            }
            return at(next++);
        }
    }

    @Override
    public final Iterator iterator() {
        return new IndexIterator(count) {
            @Override
            Object at(int i) {
                return get(i);
            }
        };
    }

    @Override
    public final int size() {
        return this.count;
    }
}
