/*
 * Inflates fragments for a manager; the listener it adds to an inflated fragment's view reaches the
 * manager through it.
 */
package app.core;

public class LifecycleHolder {
    public final Object manager;

    public LifecycleHolder(Object manager) {
        this.manager = manager;
    }
}
