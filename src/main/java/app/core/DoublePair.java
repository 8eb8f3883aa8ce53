/*
 * Immutable pair of two double values, with no equality or hashing of its own.
 */
package app.core;

public final class DoublePair {
    public final double first;

    public final double second;

    public DoublePair(double first, double second) {
        this.first = first;
        this.second = second;
    }
}
