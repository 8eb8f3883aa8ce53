/*
 * A mutable int that a lambda can update, such as the last progress percentage reported.
 */
package app.core;

public final class MutableIndex {
    public int value;
}
