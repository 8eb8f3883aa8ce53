/*
 * Gives a read-only Map its shared behaviour and leaves only get(key) to the subclass. Every
 * mutator throws UnsupportedOperationException. The key, value and entry views are built on first
 * use from the table and count of ImmutableMapImpl, which this is cast to, and are then kept in
 * transient fields. containsValue, equals, hashCode and toString all work through those views, so
 * they all walk the same table.
 */
package app.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractImmutableMap implements Map, Serializable {
    /**
     * The view caches are transient, so a deserialized map starts with null fields and rebuilds
     * each view the first time it is asked for.
     */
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
        // Presence is judged only by get returning non-null, so this relies on get returning null
        // for absent keys.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        ValuesView valuesView = this.valueCache;
        if (valuesView == null) {
            // The values view reads the table starting at position 1, while keySet builds its view
            // over the same table starting at position 0.
            valuesView = new ValuesView(((ImmutableMapImpl) this).table, 1, ((ImmutableMapImpl) this).count);
            this.valueCache = valuesView;
        }
        return valuesView.contains(value);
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
        // Equality is decided by the entry sets, so any Map implementation holding the same
        // entries compares equal.
        return entrySet().equals(map.entrySet());
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public final int hashCode() {
        EntrySetView entrySetView = this.entryCache;
        if (entrySetView == null) {
            entrySetView = new EntrySetView((ImmutableMapImpl) this, ((ImmutableMapImpl) this).table, ((ImmutableMapImpl) this).count);
            this.entryCache = entrySetView;
        }
        int hash = 0;
        // Summing the entry hashes makes the result independent of iteration order, so maps with
        // equal entries get equal hashes.
        for (Object entry : entrySetView) {
            hash += entry != null ? entry.hashCode() : 0;
        }
        return hash;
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
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((ImmutableMapImpl) this).count;
        if (size >= 0) {
            // The capacity is eight chars per entry, computed in long so a large count cannot
            // overflow int, and capped at 1073741824; for 10 entries it is 80.
            int min = (int) Math.min(size * 8L, 1073741824L);
            StringBuilder sb = new StringBuilder(min);
            sb.append('{');
            boolean first = true;
            for (Map.Entry entry : (Iterable<Map.Entry>) entrySet()) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
                first = false;
            }
            sb.append('}');
            return sb.toString();
        }
        // Reached only for a negative count, which is reported through Failures.illegalArgument
        // with the count in the message.
        Failures.illegalArgument(TextUtil.prefixed(size, "size cannot be negative but was: "));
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
