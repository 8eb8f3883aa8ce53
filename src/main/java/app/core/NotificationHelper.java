/*
 * Looks up the notification system service from the given context and keeps it as a
 * NotificationManager.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super();
        Object service = context.getSystemService("notification");
        // A null service leaves the field null, since casting null succeeds.
        this.notificationManager = (NotificationManager) service;
    }
}
