package app.core;

/**
 * An immutable map over table, which holds count entries as alternating keys and values
 * (key 0, value 0, key 1, value 1, ...).
 */
public final class ImmutableMapImpl extends AbstractImmutableMap {
    public final Object[] table;
    public final int count;

    public ImmutableMapImpl(Object[] table, int count) {
        this.table = table;
        this.count = count;
    }

    @Override
    public final Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < this.count; i++) {
            if (key.equals(this.table[i * 2])) {
                return this.table[i * 2 + 1];
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
