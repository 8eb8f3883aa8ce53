/*
 * The states a lifecycle passes through, in order; an observer is "at least" a state when its
 * ordinal is not below it (LifecycleBridge pairs ordinals 2, 3 and 4 with their events).
 */
package app.core;

public enum TargetState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
