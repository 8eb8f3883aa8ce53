package app.core;

import java.util.Collection;
import java.util.Iterator;

/** Copies a collection's elements into arrays, in iteration order. */
public final class CollectionArrays {
    private CollectionArrays() {
    }

    public static Object[] toArray(Collection collection) {
        Object[] out = new Object[collection.size()];
        Iterator it = collection.iterator();
        for (int i = 0; i < out.length && it.hasNext(); i++) {
            out[i] = it.next();
        }
        return out;
    }

    /**
     * Fills array when it is large enough (setting the slot after the last element to null),
     * otherwise returns a new array of the same component type.
     */
    public static Object[] toArrayInto(Collection collection, Object[] array) {
        int size = collection.size();
        Object[] out = array.length >= size ? array
                : (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
        Iterator it = collection.iterator();
        for (int i = 0; i < size && it.hasNext(); i++) {
            out[i] = it.next();
        }
        if (out.length > size) {
            out[size] = null;
        }
        return out;
    }
}
