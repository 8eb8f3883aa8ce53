/*
 * State of the recording channel kept by the activity: the channel while an engine is attached,
 * and the Dart call waiting for the answer to the notification permission request (code 4108).
 */
package app.core;

import android.os.Build;

import com.sytetor.clinical.solis_mobile.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class NotificationPermissionHandler {
    public final MainActivity activity;
    public MethodChannel channel;
    public MethodChannel.Result pendingResult;

    public NotificationPermissionHandler(MainActivity activity) {
        this.activity = activity;
    }

    /** POST_NOTIFICATIONS is a runtime permission only from API 33; below that it is implied. */
    public final boolean hasPermission() {
        return Build.VERSION.SDK_INT < 33
                || this.activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0;
    }
}
