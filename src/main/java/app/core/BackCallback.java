/*
 * A back-press callback; only an enabled one is handed a back gesture. handleOnBackStarted is told
 * when a gesture starts with this callback on top; by default it does nothing.
 */
package app.core;

public abstract class BackCallback {
    public boolean enabled;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleOnBackStarted(CompatBackEvent event) {
    }
}
