/*
 * A single shared list of size 0 whose get() always throws; AbstractList supplies iteration and
 * equality with other empty lists.
 */
package app.core;

import java.util.AbstractList;

/** The list of no values. */
public final class EmptyValues extends AbstractList<Object> {
    public static final EmptyValues INSTANCE = new EmptyValues();

    private EmptyValues() {
    }

    @Override
    public final Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public final int size() {
        return 0;
    }
}
