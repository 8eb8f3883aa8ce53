/*
 * Picks the flag that makes a PendingIntent mutable once, at class load: FLAG_MUTABLE from API 31.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int mutablePendingIntentFlag;

    static {
        int value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            value = PendingIntent.FLAG_MUTABLE;
        } else {
            // Before API 31 pending intents are mutable by default, so no flag is added.
            value = 0;
        }
        mutablePendingIntentFlag = value;
    }
}
