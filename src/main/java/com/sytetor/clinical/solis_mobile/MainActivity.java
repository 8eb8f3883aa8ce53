/*
 * Sets up the app's main screen on top of the Flutter engine. When the engine is configured, it
 * starts the speech plugin and opens three method channels: integrity and security calls go to
 * forwarding handlers, and recording calls go to a permission handler. That handler is kept in a
 * field shared by configuration, the permission callback and cleanup, which run in that order.
 * Cleanup also clears the static Stop callback that the recording service reads, so a torn-down
 * engine gets no more Stop events.
 */
package com.sytetor.clinical.solis_mobile;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

import app.core.PlatformChannelHandler;
import app.core.IntegrityTokenRequester;
import app.core.LambdaAction;
import app.core.LazyValue;
import app.core.NativeSpeechPlugin;
import app.core.NotificationPermissionHandler;
import app.core.StringSearch;

/**
 * Hosts the Flutter engine and registers the integrity, recording and security
 * method channels.
 */
public final class MainActivity extends FlutterActivity {

    public static final int STATE_IDLE = 0;

    public final String securityChannel = "com.sytetor.clinical/security";
    public final LazyValue lazyLocationFetcher = new LazyValue(new LambdaAction(this, 1));
    public PowerManager.WakeLock wakeLock;

    /** Looks for common su binaries or a build signed with test keys. */
    public static boolean isDeviceRooted() {
        // Any one of these paths existing is enough to report the device as rooted, because the
        // loop returns on the first hit; Build.TAGS is checked only when none exists.
        final String[] paths = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        };
        for (String p : paths) {
            if (new File(p).exists()) return true;
        }
        // A null tag string counts as not rooted rather than being passed to the search.
        String tags = Build.TAGS;
        return tags != null && StringSearch.contains(tags, "test-keys");
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new NativeSpeechPlugin(this, flutterEngine);

        IntegrityTokenRequester integrityRequester = new IntegrityTokenRequester(this);
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.sytetor.clinical/integrity")
                .setMethodCallHandler(new PlatformChannelHandler(integrityRequester, 6));

        // The handler is stored in the field before its channel is attached, so the permission
        // callback and cleanup can reach it; both treat a null field as no engine.
        recordingHandler = new NotificationPermissionHandler(this);
        MethodChannel recordingChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.sytetor.clinical/recording");
        recordingHandler.channel = recordingChannel;
        // The notification's Stop action reaches Dart through this callback.
        RecordingService.onStop = new LambdaAction(recordingChannel, 5);
        recordingChannel.setMethodCallHandler(new PlatformChannelHandler(recordingHandler, 13));

        // Calls on the security channel are forwarded back to this activity.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), securityChannel)
                .setMethodCallHandler(new PlatformChannelHandler(this, 11));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants) {
        // Only request code 4108 is answered here. Every other code, and any result arriving after
        // cleanup has nulled the handler, falls through to the default handling.
        if (recordingHandler != null && requestCode == 4108) {
            // An empty grants array, as on a cancelled request, counts as denied; otherwise the
            // first entry decides.
            boolean granted = grants.length != 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
            MethodChannel.Result pending = recordingHandler.pendingResult;
            if (pending != null) {
                pending.success(granted);
            }
            // Clearing the pending result means each Dart call is answered once; a second result
            // for the same code finds null and answers nothing.
            recordingHandler.pendingResult = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grants);
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        if (recordingHandler != null) {
            // Clearing the static callback first stops a Stop tap in the notification from posting
            // to a channel that is being detached.
            RecordingService.onStop = null;
            MethodChannel channel = recordingHandler.channel;
            if (channel != null) {
                channel.setMethodCallHandler(null);
            }
            recordingHandler.channel = null;
            // Answer a still pending request before the channel goes away.
            MethodChannel.Result pending = recordingHandler.pendingResult;
            if (pending != null) {
                // The waiting Dart call is answered with the current permission state instead of
                // being left without a reply.
                pending.success(recordingHandler.hasPermission());
            }
            recordingHandler.pendingResult = null;
        }
        // With the field null, a permission result that arrives later falls through to super.
        recordingHandler = null;
        super.cleanUpFlutterEngine(flutterEngine);
    }

    @Override
    public final void onDestroy() {
        // Checking isHeld keeps release from being called on a lock that has timed out or was
        // already freed.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    public NotificationPermissionHandler recordingHandler;
}
