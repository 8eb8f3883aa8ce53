/*
 * The file-option compat steps FileOptions runs in its static initialiser. On this platform the
 * options need no set-up, so each step only makes sure this class is loaded and initialised.
 */
package app.core;

public abstract class OptionCompat {
    public static void load() {
    }

    public static void init() {
    }

    public static void prepare() {
    }
}
