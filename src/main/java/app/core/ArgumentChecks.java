/*
 * Argument checks: checkNotNull returns its value unchanged, or throws NullPointerException with
 * the given message when it is null.
 */
package app.core;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
