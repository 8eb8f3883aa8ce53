/*
 * Something that has a lifecycle (an activity, a fragment's view, the whole process).
 */
package app.core;

public interface EventSource {
    Lifecycle getLifecycle();
}
