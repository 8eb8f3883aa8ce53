/*
 * Runs a task once its owner is first resumed (kind 0), then stops observing the owner. DispatchTask
 * kind 1 adds it to the owner's lifecycle, which tells it at once when the owner is resumed already.
 */
package app.core;

public final class LifecycleTaskObserver implements EventListener {
    public final int kind;
    public final LifecycleTask task;
    public final EventSource owner;

    public LifecycleTaskObserver(int kind, LifecycleTask task, EventSource owner) {
        this.kind = kind;
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(EventSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_RESUME) {
            this.owner.getLifecycle().removeObserver(this);
            this.task.run();
        }
    }
}
