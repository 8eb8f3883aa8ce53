/*
 * ForegroundTracker's listener on the report fragment (kind 12), used below API 29 where no
 * post-start callbacks exist: the fragment's start and resume count as the activity's.
 */
package app.core;

public final class DelayedStopTask {
    public final int kind;
    public final ForegroundTracker tracker;

    public DelayedStopTask(ForegroundTracker tracker, int kind) {
        this.kind = kind;
        this.tracker = tracker;
    }

    public final void onStart() {
        ForegroundTracker foregroundTracker = this.tracker;
        int i = foregroundTracker.startedCount + 1;
        foregroundTracker.startedCount = i;
        if (i == 1 && foregroundTracker.pendingPause) {
            foregroundTracker.registry.handleEvent(LifecycleEvent.ON_START);
            foregroundTracker.pendingPause = false;
        }
    }

    public final void onResume() {
        this.tracker.activityResumed();
    }
}
