/*
 * Keeps a second failure on the first one as suppressed (never the failure on itself).
 */
package app.core;

public final class Throwables {
    private Throwables() {
    }

    public static void addSuppressed(Throwable error, Throwable suppressed) {
        if (error != suppressed) {
            error.addSuppressed(suppressed);
        }
    }
}
