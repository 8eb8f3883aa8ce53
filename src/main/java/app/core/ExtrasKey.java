/*
 * A key of view-model creation extras; each key is its own instance, told apart by identity.
 */
package app.core;

public final class ExtrasKey {
    /** The Application a view model is created for. */
    public static final ExtrasKey APPLICATION = new ExtrasKey(0);

    public final int kind;

    public ExtrasKey(int kind) {
        this.kind = kind;
    }
}
