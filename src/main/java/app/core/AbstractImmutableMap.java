package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractImmutableMap implements Map, Serializable {
    public transient KeySetView keyCache;
    public transient ValuesView valueCache;
    public transient EntrySetView entryCache;

    @Override
    public abstract Object get(Object key);

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        ImmutableCollection cache = this.valueCache;
        ImmutableCollection collection = cache;
        if (cache == null) {
            ValuesView values = new ValuesView(((ImmutableMapImpl) this).table, 1, ((ImmutableMapImpl) this).count);
            collection = values;
            this.valueCache = (ValuesView) values;
        }
        return collection.contains(value);
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView = this.entryCache;
        if (entrySetView == null) {
            entrySetView = new EntrySetView((ImmutableMapImpl) this, ((ImmutableMapImpl) this).table, ((ImmutableMapImpl) this).count);
            this.entryCache = entrySetView;
        }
        return entrySetView;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }
        Map map = (Map) other;
        return entrySet().equals(map.entrySet());
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        Object obj3 = get(obj);
        return obj3 != null ? obj3 : obj2;
    }

    @Override
    public final int hashCode() {
        EntrySetView entrySetView = this.entryCache;
        if (entrySetView == null) {
            entrySetView = new EntrySetView((ImmutableMapImpl) this, ((ImmutableMapImpl) this).table, ((ImmutableMapImpl) this).count);
            this.entryCache = entrySetView;
        }
        int i2 = 0;
        for (Object entry : entrySetView) {
            i2 += entry != null ? entry.hashCode() : 0;
        }
        return i2;
    }

    @Override
    public final boolean isEmpty() {
        return ((ImmutableMapImpl) this).size() == 0;
    }

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keyCache;
        if (keySetView == null) {
            ValuesView valuesView = new ValuesView(((ImmutableMapImpl) this).table, 0, ((ImmutableMapImpl) this).count);
            keySetView = new KeySetView((ImmutableMapImpl) this, valuesView);
            this.keyCache = keySetView;
            return keySetView;
        }
        return keySetView;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((ImmutableMapImpl) this).count;
        if (size >= 0) {
            int min = (int) Math.min(size * 8L, 1073741824L);
            StringBuilder sb = new StringBuilder(min);
            sb.append('{');
            boolean z = true;
            for (Map.Entry entry : (Iterable<Map.Entry>) (EntrySetView) entrySet()) {
                if (!z) {
                    sb.append(", ");
                }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                z = false;
            }
            sb.append('}');
            return sb.toString();
        }
        Failures.illegalArgument(SchemaBuilder.concatInt(size, "size cannot be negative but was: "));
        return null;
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valueCache;
        if (valuesView == null) {
            valuesView = new ValuesView(((ImmutableMapImpl) this).table, 1, ((ImmutableMapImpl) this).count);
            this.valueCache = valuesView;
        }
        return valuesView;
    }
}
