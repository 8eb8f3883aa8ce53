package app.core;

import android.util.SparseArray;

/** A table keyed by int. */
public final class IntTable extends SparseArray<Object> {
    public IntTable(int initialCapacity) {
        super(initialCapacity);
    }
}
