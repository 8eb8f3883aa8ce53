/*
 * An owner's saved-state registry. Once attached to the owner's lifecycle it allows saving state
 * only between ON_START and ON_STOP.
 */
package app.core;

public final class StateRegistry implements EventListener {
    public boolean attached;
    public boolean savingAllowed;

    @Override
    public final void onStateChanged(EventSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            this.savingAllowed = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            this.savingAllowed = false;
        }
    }
}
