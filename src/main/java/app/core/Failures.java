package app.core;

import android.util.Log;

/** Throws the exception that each kind of failed check stands for (report only logs). */
public final class Failures {
    private Failures() {
    }

    /** A required value was null. */
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Logs an operation the current configuration does not support; the caller goes on without it. */
    public static void report(String message) {
        Log.e("Failures", message);
    }
}
