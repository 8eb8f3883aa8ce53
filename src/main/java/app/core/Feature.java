/*
 * A service feature identified by name and version. Equality needs both fields to match, and
 * hashCode mixes the same two fields, so equal features hash alike.
 */
package app.core;

/** A named feature of a service at a version. */
public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Feature)) {
            return false;
        }
        Feature other = (Feature) obj;
        // A null name on this side throws here rather than comparing.
        return this.name.equals(other.name) && this.version == other.version;
    }

    @Override
    public final int hashCode() {
        // For example, a name hashing to h with version 3 gives h * 31 + 3.
        return this.name.hashCode() * 31 + Long.hashCode(this.version);
    }

    @Override
    public final String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append(this.name, "name");
        builder.append(this.version, "version");
        return builder.toString();
    }
}
