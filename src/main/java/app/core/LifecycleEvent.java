/*
 * The events that move a lifecycle between its states: ON_CREATE, ON_START and ON_RESUME go up,
 * ON_PAUSE, ON_STOP and ON_DESTROY go down.
 */
package app.core;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY;

    /** The state a lifecycle is in right after this event. */
    public final TargetState getTargetState() {
        switch (this) {
            case ON_CREATE:
            case ON_STOP:
                return TargetState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return TargetState.STARTED;
            case ON_RESUME:
                return TargetState.RESUMED;
            default: // ON_DESTROY
                return TargetState.DESTROYED;
        }
    }

    /** The event that moves a lifecycle up out of {@code state}, or null at the top. */
    public static LifecycleEvent upFrom(TargetState state) {
        switch (state) {
            case INITIALIZED:
                return ON_CREATE;
            case CREATED:
                return ON_START;
            case STARTED:
                return ON_RESUME;
            default:
                return null;
        }
    }

    /** The event that moves a lifecycle down out of {@code state}, or null at the bottom. */
    public static LifecycleEvent downFrom(TargetState state) {
        switch (state) {
            case CREATED:
                return ON_DESTROY;
            case STARTED:
                return ON_STOP;
            case RESUMED:
                return ON_PAUSE;
            default:
                return null;
        }
    }
}
