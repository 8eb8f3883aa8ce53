package app.core;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Set;

/**
 * A small insertion-ordered map kept in two parallel arrays; size is the number of entries.
 * Its entry set is a live MapEntrySet view.
 */
public final class CompactMap extends AbstractMap {
    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    public int size;

    @Override
    public final Object put(Object key, Object value) {
        for (int i = 0; i < this.size; i++) {
            if (Equality.areEqual(this.keys[i], key)) {
                Object old = this.values[i];
                this.values[i] = value;
                return old;
            }
        }
        if (this.size == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.size * 2);
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
        return null;
    }

    @Override
    public final Set entrySet() {
        return new MapEntrySet(this);
    }
}
