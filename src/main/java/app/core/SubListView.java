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
        return this.backing.arrayStart() + this.offset + this.length;
    }

    @Override
    public final int arrayStart() {
        return this.backing.arrayStart() + this.offset;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length);
        return this.backing.get(i + this.offset);
    }

    @Override
    public final Object[] array() {
        return this.backing.array();
    }

    @Override
    public final ArrayBackedList subList(int i, int i2) {
        IndexChecks.checkPositionIndexes(i, i2, this.length);
        ArrayBackedList list = this.backing;
        int i3 = this.offset;
        return list.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
