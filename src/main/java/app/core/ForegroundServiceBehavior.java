/*
 * Foreground-service notification settings available from API 31.
 */
package app.core;

import android.app.Notification;

public final class ForegroundServiceBehavior {
    private ForegroundServiceBehavior() {
    }

    /** Shows the foreground notification at once instead of after the system's grace delay. */
    public static void apply(Notification.Builder builder) {
        builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
    }
}
