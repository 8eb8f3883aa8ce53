/*
 * Wraps the Key taken from a Builder. Equality and hash depend on that key alone, because the
 * extra null slots always compare equal.
 */
package app.core;

import java.util.Arrays;

public final class CacheKey {
    public final Key value;

    public CacheKey(Builder builder) {
        super();
        // The cast throws ClassCastException if builder.key is not a Key.
        this.value = (Key) builder.key;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CacheKey)) return false;
        CacheKey otherKey = (CacheKey) other;
        return Equality.areEqual(this.value, otherKey.value) &&
                Equality.areEqual(null, null) &&
                Equality.areEqual(null, null) &&
                Equality.areEqual(null, null);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value, null, null, null});
    }

}
