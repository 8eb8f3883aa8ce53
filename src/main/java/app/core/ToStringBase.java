/*
 * `toString()` returns the string form of whatever `describe()` produces.
 */
package app.core;

public abstract class ToStringBase {
    public abstract Object describe();

    @Override
    public final String toString() {
        Object description = describe();
        return description.toString();
    }
}
