/*
 * Whether the fragment pieces log at a level (android.util.Log's VERBOSE = 2 ... ERROR = 6).
 */
package app.core;

import android.util.Log;

public abstract class Logger {
    public static final String TAG = "FragmentManager";

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
