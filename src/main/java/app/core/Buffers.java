/*
 * Holds one shared ExtrasKey, built with the argument 13 when the class loads.
 */
package app.core;

public abstract class Buffers {

    public static final ExtrasKey pool;

    static {
        pool = new ExtrasKey(13);
    }
}
