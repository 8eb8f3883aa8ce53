/*
 * Registers callbacks on one activity only (API 29 and up).
 */
package app.core;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityCallbacksCompat {
    public static void register(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
