/*
 * Adds an observer to the registry's observers store on the up event that matches targetState and
 * drops it on the matching down event, running registry.task after each change. ON_DESTROY instead
 * calls removeObserver.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleBridge implements EventListener {
    public final ObserverRegistry registry;
    public final TargetState targetState;
    public final ObserverHandle observer;

    public LifecycleBridge(ObserverRegistry registry, TargetState targetState, ObserverHandle observer) {
        super();
        this.registry = registry;
        this.targetState = targetState;
        this.observer = observer;
    }

    // Implementation of EventListener
    @Override
    public final void onStateChanged(EventSource source, LifecycleEvent event) {
        UpdateTask task = this.registry.task;
        CopyOnWriteArrayList store = this.registry.observers;

        LifecycleEvent addEvent = null;
        // Both switches rely on the enum order of targetState. Ordinal 2 pairs ON_CREATE with
        // ON_DESTROY, 3 pairs ON_START with ON_STOP, and 4 pairs ON_RESUME with ON_PAUSE. Other
        // ordinals get no add or remove event, so only ON_DESTROY acts for them.
        switch (this.targetState.ordinal()) {
            case 2:
                addEvent = LifecycleEvent.ON_CREATE;
                break;
            case 3:
                addEvent = LifecycleEvent.ON_START;
                break;
            case 4:
                addEvent = LifecycleEvent.ON_RESUME;
                break;
        }

        if (event == addEvent) {
            store.add(this.observer);
            task.run();
            return;
        }

        LifecycleEvent destroyEvent = LifecycleEvent.ON_DESTROY;
        // This check comes before the down-event switch, so ON_DESTROY always goes through
        // removeObserver rather than a plain store removal.
        if (event == destroyEvent) {
            this.registry.removeObserver(this.observer);
            return;
        }

        LifecycleEvent removeEvent = null;
        switch (this.targetState.ordinal()) {
            case 2:
                removeEvent = destroyEvent;
                break;
            case 3:
                removeEvent = LifecycleEvent.ON_STOP;
                break;
            case 4:
                removeEvent = LifecycleEvent.ON_PAUSE;
                break;
        }

        if (event == removeEvent) {
            store.remove(this.observer);
            task.run();
        }
    }
}
