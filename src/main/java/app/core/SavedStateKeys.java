/*
 * The creation-extras keys of a saved-state view model: who saves its state, who stores it, and
 * the default arguments.
 */
package app.core;

public abstract class SavedStateKeys {
    public static final ExtrasKey REGISTRY_OWNER = new ExtrasKey(1);
    public static final ExtrasKey STORE_OWNER = new ExtrasKey(2);
    public static final ExtrasKey DEFAULT_ARGS = new ExtrasKey(3);
}
