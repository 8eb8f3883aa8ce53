/*
 * Calls Failures.nullPointer with the message when value is null; otherwise it simply returns.
 */
package app.core;

public abstract class Preconditions {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            Failures.nullPointer(message);
        }
    }

}
