/*
 * Presents an existing Iterator as an ItemSequence; each iterator() call returns that same
 * iterator, so the elements can be walked only once.
 */
package app.core;

import java.util.Iterator;

public final class IterableAdapter implements ItemSequence {
    public final Iterator source;

    public IterableAdapter(Iterator source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return this.source;
    }
}
