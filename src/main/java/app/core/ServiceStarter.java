/*
 * Starts a service that will promote itself to the foreground.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
    private ServiceStarter() {
    }

    /** From API 26; the service must call startForeground soon after it starts. */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
