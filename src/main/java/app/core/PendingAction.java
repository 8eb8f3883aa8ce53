package app.core;

/** An action waiting to be finished; complete() marks it done once. */
public final class PendingAction {
    public boolean completed;

    public final void complete() {
        this.completed = true;
    }
}
