/*
 * Per-activity callbacks that run after start and resume. They increment the tracker's started
 * count and pass resumes to activityResumed, mirroring the decrements in ActivityCallbacks.
 */
package app.core;

import android.app.Activity;

public final class PostStartCallbacks extends ActivityCallbacksAdapter {
    final ForegroundTracker tracker;

    public PostStartCallbacks(ForegroundTracker foregroundTracker) {
        this.tracker = foregroundTracker;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        this.tracker.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        ForegroundTracker foregroundTracker = this.tracker;
        int started = foregroundTracker.startedCount + 1;
        foregroundTracker.startedCount = started;
        // ON_START is emitted only on the 0→1 transition after a stop left pendingPause set, and
        // clearing the flag prevents a repeat.
        if (started == 1 && foregroundTracker.pendingPause) {
            foregroundTracker.registry.handleEvent(LifecycleEvent.ON_START);
            foregroundTracker.pendingPause = false;
        }
    }
}
