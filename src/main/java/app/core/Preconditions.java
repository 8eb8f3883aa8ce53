/*
 * Calls Failures.fail with the message when obj is null; otherwise it simply returns.
 */
package app.core;

public abstract class Preconditions {

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            Failures.fail(message);
        }
    }

}
