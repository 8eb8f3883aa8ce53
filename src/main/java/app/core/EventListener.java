/*
 * Observes a lifecycle: told of each event with the source it happened on.
 */
package app.core;

public interface EventListener {
    void onStateChanged(EventSource source, LifecycleEvent event);
}
