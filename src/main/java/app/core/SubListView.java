/*
 * Window of length elements starting at offset in another ArrayBackedList, sharing its array.
 * Indices are checked against length and then shifted by offset.
 */
package app.core;

public final class SubListView extends ArrayBackedList {

    public final ArrayBackedList backing;

    public final transient int length;

    public final transient int offset;

    public SubListView(ArrayBackedList backing, int offset, int length) {
        super(1);
        this.backing = backing;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int arrayEnd() {
        // Array positions are absolute, so a backing list starting at 4 with offset 2 and length 3
        // ends at slot 9.
        return this.backing.arrayStart() + this.offset + this.length;
    }

    @Override
    public final int arrayStart() {
        return this.backing.arrayStart() + this.offset;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        return this.backing.get(index + this.offset);
    }

    @Override
    public final Object[] array() {
        return this.backing.array();
    }

    @Override
    public final ArrayBackedList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        // Sub-ranges are re-based onto the backing list so views never nest; offset 2 with
        // subList(1, 3) asks the backing list for 3 to 5.
        return this.backing.subList(fromIndex + this.offset, toIndex + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
