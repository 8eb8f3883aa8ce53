/*
 * A window onto list that shifts each index by fromIndex and checks it against its own size.
 */
package app.core;

import java.util.RandomAccess;

/** A read-only view of list's elements from fromIndex (inclusive) to toIndex (exclusive). */
public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    public final ReadOnlyList list;
    public final int fromIndex;
    public final int size;

    public ReadOnlySubList(ReadOnlyList list, int fromIndex, int toIndex) {
        this.list = list;
        this.fromIndex = fromIndex;
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, list.size());
        // The size is fixed at construction, so the view keeps it even if list's size is read
        // differently later.
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int computeSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        // i is checked against the view's size, not the list's, so elements at or past toIndex
        // cannot be reached.
        IndexChecks.checkElementIndex(i, this.size);
        // For example, with fromIndex 2, i 1 reads list.get(3).
        return this.list.get(this.fromIndex + i);
    }
}
