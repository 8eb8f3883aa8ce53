/*
 * Adds backward moves to ReadOnlyIterator over the same index. next reads at index and then
 * advances, while previous steps back and then reads, so the cursor sits between elements.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A list iterator over a ReadOnlyList, starting at index; every change throws. */
public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list, index);
        // super sets the field first. An index equal to size is a valid start, with the cursor
        // after the last element.
        IndexChecks.checkPositionIndex(index, list.size());
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The pre-decrement at index 3 reads get(2) and leaves index 2, so a following next
        // returns that same element.
        return this.list.get(--this.index);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start, matching ListIterator's rule for a cursor before the first
        // element.
        return this.index - 1;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
