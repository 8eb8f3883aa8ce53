/*
 * ForegroundTracker's listener on the report fragment (kind 12), used below API 29 where no
 * post-start callbacks exist: the fragment's start and resume count as the activity's, through the
 * same PostStartCallbacks that report them from API 29 (neither reads the activity).
 */
package app.core;

public final class DelayedStopTask {
    public final int kind;
    public final PostStartCallbacks callbacks;

    public DelayedStopTask(ForegroundTracker tracker, int kind) {
        this.kind = kind;
        this.callbacks = new PostStartCallbacks(tracker);
    }

    public final void onStart() {
        this.callbacks.onActivityPostStarted(null);
    }

    public final void onResume() {
        this.callbacks.onActivityPostResumed(null);
    }
}
