/*
 * Immutable, serializable triple of boxed integers with value equality, a combined hash and a
 * parenthesised text form.
 */
package app.core;

import java.io.Serializable;

public final class IntTriple implements Serializable {
    public final Integer first;

    public final Integer second;

    public final Integer third;

    public IntTriple(Integer first, Integer second, Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IntTriple) {
                IntTriple otherTriple = (IntTriple) other;
                // All three fields must be non-null, because equals is called on this object's
                // fields; a null field throws instead of comparing.
                if (this.first.equals(otherTriple.first) && this.second.equals(otherTriple.second) && this.third.equals(otherTriple.third)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int firstHash = this.first.hashCode();
        // The hash is (h1 * 31 + h2) * 31 + h3; for (1, 2, 3) that gives (31 + 2) * 31 + 3 = 1026.
        int combined = (firstHash * 31 + this.second.hashCode()) * 31;
        return combined + this.third.hashCode();
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
