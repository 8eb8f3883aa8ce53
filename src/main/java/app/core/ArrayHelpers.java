package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Array helpers. */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    /** A new modifiable list holding the array's elements in order. */
    public static List toList(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }

    /** The elements from fromIndex (inclusive) to toIndex (exclusive), checked against the array. */
    public static <T> T[] copyOfRange(T[] array, int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, array.length);
        return Arrays.copyOfRange(array, fromIndex, toIndex);
    }
}
