package app.core;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * An immutable list whose elements sit in array() from arrayStart() (inclusive) to arrayEnd()
 * (exclusive); subList gives a view over the same array.
 */
public abstract class ArrayBackedList extends AbstractList implements RandomAccess {
    /** kind is the subclass's tag; the list itself does not use it. */
    public ArrayBackedList(int kind) {
    }

    public abstract Object[] array();

    public abstract int arrayStart();

    public abstract int arrayEnd();

    @Override
    public ArrayBackedList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        return new SubListView(this, fromIndex, toIndex - fromIndex);
    }
}
