package app.core;

/** Null-safe equality and the failure for a missing required value. */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Throws for a required parameter that was null. */
    public static void fail(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
