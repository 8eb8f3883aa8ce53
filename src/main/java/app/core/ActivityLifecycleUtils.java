/*
 * Bridges Android activities to the lifecycle registry. One helper pushes a lifecycle event into
 * an activity's `LifecycleRegistry`, when the activity exposes one, and does nothing otherwise.
 * The other installs the reporting fragment once per activity, and on API 29 and up it also
 * registers activity lifecycle callbacks.
 */
package app.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class ActivityLifecycleUtils {
    public static void dispatchEvent(Activity activity, LifecycleEvent event) {
        // A null event throws here, even when the activity has no registry.
        event.getClass();
        if (activity instanceof EventSource) {
            Lifecycle lifecycle = ((EventSource) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleEvent(event);
            }
        }
    }

    public static void installReportFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ReportFragment.ReportLifecycleCallbacks.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new ReportFragment.ReportLifecycleCallbacks());
        }
        FragmentManager manager = activity.getFragmentManager();
        // Looking up the tag first keeps repeated calls from adding a second fragment;
        // `executePendingTransactions` makes the fragment attached before the method returns.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new ReportFragment(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            manager.executePendingTransactions();
        }
    }
}
