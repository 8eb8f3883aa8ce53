/*
 * Calling load() makes sure this class is loaded and initialised; there is nothing else to do.
 */
package app.core;

public abstract class PlatformCompat {
    public static void load() {
    }
}
