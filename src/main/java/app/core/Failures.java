package app.core;

/** Throws the exception that each kind of failed check stands for. */
public final class Failures {
    private Failures() {
    }

    /** A required value was null. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    /** An operation the current configuration does not support. */
    public static void report(String message) {
        throw new UnsupportedOperationException(message);
    }
}
