/*
 * Keys compare and hash by name alone, so equal names reach one cached entry. A null name throws
 * on equals or hashCode.
 */
package app.core;

/** The identity of a cached entry. */
public final class Key {
    public final String name;

    public Key(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Key && this.name.equals(((Key) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
