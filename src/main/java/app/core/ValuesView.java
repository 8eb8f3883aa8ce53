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
        return this.table[i * 2 + this.offset];
    }

    @Override
    public final Iterator iterator() {
        return new Iterator() {
            int next;

            @Override
            public boolean hasNext() {
                return next < count;
            }

            @Override
            public Object next() {
                if (next >= count) {
                    throw new NoSuchElementException();
                }
                return get(next++);
            }
        };
    }

    @Override
    public final int size() {
        return this.count;
    }
}
