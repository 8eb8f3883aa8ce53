/*
 * Entries that count only while their owners are in a wanted lifecycle state. LifecycleBridge
 * adds and drops an entry as its owner moves; removing an entry for good also runs task, which
 * is told of every change.
 */
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry {
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    public final UpdateTask task;

    public ObserverRegistry(UpdateTask task) {
        this.task = task;
    }

    public final void removeObserver(ObserverHandle observer) {
        this.observers.remove(observer);
        this.task.run();
    }
}
