/*
 * A back-press callback that is added with a priority: 0 (overlay, asked first) or 1 (default).
 */
package app.core;

public abstract class PriorityBackCallback extends BackCallback {
    public PriorityBackCallback(boolean enabled) {
        super(enabled);
    }
}
