/*
 * A rectangle in window coordinates, compared by its four edges.
 */
package app.core;

public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bounds)) {
            return false;
        }
        Bounds other = (Bounds) obj;
        // All four edges must match; Bounds is final, so instanceof admits no subclass with a
        // different notion of equality.
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public final int hashCode() {
        // The edges are folded base 31 in declaration order, so equal bounds hash alike; for
        // example, (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810, and large values wrap as int
        // arithmetic.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public final String toString() {
        // The text already starts as a String, so each ',' char is appended as text; (1,2,3,4)
        // prints as Bounds { [1,2,3,4] }.
        return "Bounds { [" + left + ',' + top + ',' + right + ',' + bottom + "] }";
    }
}
