package app.core;

import java.util.Map;

/** An immutable pair; as a map entry, first is the key and second the value. */
public final class KeyValue implements Map.Entry<Object, Object> {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object getKey() {
        return first;
    }

    @Override
    public Object getValue() {
        return second;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
