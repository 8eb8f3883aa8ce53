/*
 * Value object naming an interface class plus int type and injection codes. equals and hashCode
 * both use exactly these three fields, so equal dependencies hash alike, and toString spells the
 * codes out as words.
 */
package app.core;

public final class Dependency {

    public final Class interfaceClass;

    public final int type;

    public final int injection;

    public Dependency(int type, int injection, Class interfaceClass) {
        this.interfaceClass = interfaceClass;
        this.type = type;
        this.injection = injection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dependency) {
            Dependency other = (Dependency) obj;
            if (this.interfaceClass == other.interfaceClass && this.type == other.type && this.injection == other.injection) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // interfaceClass must be non-null here; each step XORs in one field and then multiplies by
        // 1000003, so swapping type and injection values changes the hash.
        return ((((this.interfaceClass.hashCode() ^ 1000003) * 1000003) ^ this.type) * 1000003) ^ this.injection;
    }

    @Override
    public final String toString() {
        String injectionName;
        StringBuilder sb = new StringBuilder("Dependency{anInterface=");
        sb.append(this.interfaceClass);
        sb.append(", type=");

        int i = this.type;

        // Type 1 prints required, 0 prints optional, and any other value prints set.
        sb.append(i == 1 ? "required" : i == 0 ? "optional" : "set");
        sb.append(", injection=");
        switch (this.injection) {
            case 0:
                injectionName = "direct";
                break;
            case 1:
                injectionName = "provider";
                break;
            case 2:
                injectionName = "deferred";
                break;
            default:
                // Only injection codes 0 to 2 have names, so injection 3 throws here; type 1 with
                // injection 2 gives "type=required, injection=deferred".
                throw new AssertionError(TextUtil.prefixed(this.injection, "Unsupported injection: "));
        }

        return TextUtil.appendAll(sb, injectionName, "}");
    }
}
