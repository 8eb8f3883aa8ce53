/*
 * A posted task of several kinds. Kind 7 answers a method call as not implemented (MainThreadResult
 * posts it to the main thread). Kind 11 is ForegroundTracker's delayed pause: 700 ms after the last
 * resumed activity paused, it reports ON_PAUSE when still no activity is resumed, and then ON_STOP
 * when no activity is started either.
 */
package app.core;

import io.flutter.plugin.common.MethodChannel;

public final class DelayedPauseTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedPauseTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                ((MethodChannel.Result) this.target).notImplemented();
                return;
            case 11:
                ForegroundTracker tracker = (ForegroundTracker) this.target;
                if (tracker.resumedCount == 0) {
                    tracker.firstResume = true;
                    tracker.registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.firstResume) {
                    tracker.registry.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.pendingPause = true;
                }
                return;
            default:
                throw new IllegalStateException("DelayedPauseTask kind " + this.kind);
        }
    }
}
