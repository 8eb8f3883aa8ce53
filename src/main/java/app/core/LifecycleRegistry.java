/*
 * The lifecycle of one owner. Each event moves the current state to the event's target state, and
 * every observer is then brought to that state one step at a time, up in the order observers were
 * added and down in the reverse order. A new observer starts at INITIALIZED (DESTROYED when the
 * lifecycle is already destroyed) and is brought up to the current state at once.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LifecycleRegistry extends Lifecycle {
    public final EventSource owner;
    public final LinkedHashMap<EventListener, TargetState> observers = new LinkedHashMap<>();
    public TargetState state = TargetState.INITIALIZED;

    public LifecycleRegistry(EventSource owner) {
        this.owner = owner;
    }

    public final void handleEvent(LifecycleEvent event) {
        TargetState next = event.getTargetState();
        if (this.state == next) {
            return;
        }
        if (this.state == TargetState.INITIALIZED && next == TargetState.DESTROYED) {
            throw new IllegalStateException("State must be at least CREATED to move to DESTROYED, but was INITIALIZED in component " + this.owner);
        }
        this.state = next;
        sync();
    }

    @Override
    public void addObserver(EventListener observer) {
        if (this.observers.containsKey(observer)) {
            return;
        }
        this.observers.put(observer, this.state == TargetState.DESTROYED ? TargetState.DESTROYED : TargetState.INITIALIZED);
        sync();
    }

    @Override
    public void removeObserver(EventListener observer) {
        this.observers.remove(observer);
    }

    @Override
    public TargetState getCurrentState() {
        return this.state;
    }

    // Observers may leave (or join) while being told, so each pass works on a copy and skips
    // the ones that have left.
    private void sync() {
        ArrayList<EventListener> order = new ArrayList<>(this.observers.keySet());
        for (EventListener observer : order) {
            TargetState at;
            while ((at = this.observers.get(observer)) != null && at.compareTo(this.state) < 0) {
                LifecycleEvent up = LifecycleEvent.upFrom(at);
                this.observers.put(observer, up.getTargetState());
                observer.onStateChanged(this.owner, up);
            }
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            EventListener observer = order.get(i);
            TargetState at;
            while ((at = this.observers.get(observer)) != null && at.compareTo(this.state) > 0) {
                LifecycleEvent down = LifecycleEvent.downFrom(at);
                this.observers.put(observer, down.getTargetState());
                observer.onStateChanged(this.owner, down);
            }
        }
    }
}
