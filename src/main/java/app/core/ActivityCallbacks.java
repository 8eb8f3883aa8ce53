/*
 * Updates a shared ForegroundTracker's started and resumed counters from activity lifecycle
 * callbacks. When the resumed count drops to zero, a pause posts the tracker's delayedPause after
 * 700 ms. When the started count drops to zero after the first resume, a stop emits ON_STOP and
 * sets pendingPause. Before each activity is created, a PostStartCallbacks is registered for it,
 * and that object handles the matching increments.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ActivityCallbacks extends ActivityCallbacksAdapter {
    final ForegroundTracker tracker;

    public ActivityCallbacks(ForegroundTracker foregroundTracker) {
        this.tracker = foregroundTracker;
    }

    @Override
    public void onActivityCreated(Activity act, Bundle bundle) {
        // Below API 29 the report fragment's listener is pointed at the tracker's delayedStop;
        // from 29 the pre-create callback covers the activity instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Fragment fragment = act.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            ((ReportFragment) fragment).listener = this.tracker.delayedStop;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ForegroundTracker foregroundTracker = this.tracker;
        int resumed = foregroundTracker.resumedCount - 1;
        foregroundTracker.resumedCount = resumed;
        // Only the last resumed activity pausing schedules the delayed pause.
        if (resumed == 0) {
            Handler handler = foregroundTracker.handler;
            handler.postDelayed(foregroundTracker.delayedPause, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        ActivityCallbacksCompat.register(activity, new PostStartCallbacks(this.tracker));
    }

    @Override
    public void onActivityStopped(Activity activity) {
       ForegroundTracker foregroundTracker = this.tracker;
       
       int started = foregroundTracker.startedCount - 1;
       foregroundTracker.startedCount = started;
       
       // pendingPause set here is what lets PostStartCallbacks emit ON_START on the next start.
       if (started == 0 && foregroundTracker.firstResume) {
          foregroundTracker.registry.handleEvent(LifecycleEvent.ON_STOP);
          foregroundTracker.pendingPause = true;
       }
    }
 }
