/*
 * Tracks the app's foreground state through a single shared `LifecycleRegistry`, counting activity
 * resumes. Only the move from zero to one resumed activity has an effect: the first one ever
 * dispatches `ON_RESUME` directly, and later ones cancel a pause that is scheduled on `handler`.
 */
package app.core;

import android.os.Handler;

public final class ForegroundTracker implements EventSource {
    public int resumedCount;
    public final LifecycleRegistry registry;
    public final DelayedPauseTask delayedPause;
    public final DelayedStopTask delayedStop;
    public int startedCount;
    public static final ForegroundTracker instance = new ForegroundTracker();
    public boolean firstResume = true;
    public boolean pendingPause = true;
    public Handler handler;

    public final void activityResumed() {
        int resumed = this.resumedCount + 1;
        this.resumedCount = resumed;
        if (resumed != 1) {
            return;
        }
        // After the first resume the registry is left as it is, and the queued `delayedPause` is
        // removed so that a quick pause-and-resume does not report a pause.
        if (this.firstResume) {
            this.registry.handleEvent(LifecycleEvent.ON_RESUME);
            this.firstResume = false;
        } else {
            Handler handler = this.handler;
            // `handler` has to be assigned before a second resume; when it is null, this line
            // throws.
            handler.getClass();
            handler.removeCallbacks(this.delayedPause);
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }

    public ForegroundTracker() {
        this.registry = new LifecycleRegistry(this);
        this.delayedPause = new DelayedPauseTask(this, 11);
        this.delayedStop = new DelayedStopTask(this, 12);
    }

}
