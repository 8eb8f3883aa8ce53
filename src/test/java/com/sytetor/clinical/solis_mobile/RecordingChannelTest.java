/*
 * Drives the recording method channel as Dart would, by sending calls through the activity's
 * engine messenger, and runs RecordingService directly through Robolectric service controllers.
 * Notification-permission requests wait until onRequestPermissionsResult answers them, or until
 * the activity is destroyed. The channel starts the service with a START intent only once
 * RECORD_AUDIO is granted. While recording, the service holds a wake lock and a foreground
 * notification. A STOP intent or task removal releases them and stops the service itself, and a
 * STOP also reaches Dart as onStopPressed until the activity is destroyed.
 */
package com.sytetor.clinical.solis_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The recording channel as MainActivity registers it, and RecordingService. */
@RunWith(RobolectricTestRunner.class)
public class RecordingChannelTest {
    /**
     * Full permission name, as the result callback receives it for request code 4108.
     */
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    ActivityController<MainActivity> controller;
    MainActivity activity;
    BinaryMessenger messenger;
    Application app;

    @Before
    public void setUp() {
        // isRecording is static and outlives each test's service, so it is cleared first so that a
        // value left by an earlier test cannot leak into this one.
        RecordingService.isRecording = false;
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /**
     * Returns without waiting: a call answered at once has its value set, while a permission
     * request stays not done until a result or teardown answers it.
     */
    SecurityChannelTest.Reply call(String method) {
        SecurityChannelTest.Reply reply = new SecurityChannelTest.Reply();
        messenger.send("com.sytetor.clinical/recording", new MethodCall(method, null), reply);
        return reply;
    }

    /**
     * The action the notification's Stop button carries, sent straight to the service here in
     * place of its PendingIntent.
     */
    Intent stopIntent() {
        return new Intent(app, RecordingService.class).setAction("com.sytetor.clinical.recording.STOP");
    }

    @Test
    public void notificationPermissionIsAskedOnceAndAnsweredFromTheResult() {
        assertEquals(false, call("notificationsAllowed").value);
        SecurityChannelTest.Reply first = call("requestNotificationPermission");
        assertFalse(first.done);
        // 4108 is the code the channel asks with, and onRequestPermissionsResult must carry it for
        // the waiting reply to be answered.
        assertEquals(4108, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A request while one waits is refused.
        assertEquals(false, call("requestNotificationPermission").value);
        // A grant result of 0 is PERMISSION_GRANTED, so the first request answers true.
        activity.onRequestPermissionsResult(4108, new String[]{NOTIFY}, new int[]{0});
        assertEquals(true, first.value);
        // Asked once: later calls answer false without a dialog.
        assertEquals(false, call("requestNotificationPermission").value);

        // Once the device holds the permission, the request answers true at once, even though it
        // was already asked.
        shadowOf(app).grantPermissions(NOTIFY);
        assertEquals(true, call("notificationsAllowed").value);
        assertEquals(true, call("requestNotificationPermission").value);
    }

    @Test
    public void emptyGrantsDenyAndCleanUpAnswersAWaitingRequest() {
        SecurityChannelTest.Reply denied = call("requestNotificationPermission");
        // Empty permission and result arrays count as a denial.
        activity.onRequestPermissionsResult(4108, new String[0], new int[0]);
        assertEquals(false, denied.value);

        // Another activity, whose engine goes before its dialog is answered.
        app.getSharedPreferences("solis_recording", 0).edit().clear().commit();
        // The cleared preferences forget that the permission was asked, so the new activity's
        // request opens a dialog again.
        setUp();
        SecurityChannelTest.Reply waiting = call("requestNotificationPermission");
        assertFalse(waiting.done);
        // Destroying the activity answers the waiting request with false, so the Dart caller is
        // not left pending.
        controller.pause().stop().destroy();
        assertEquals(false, waiting.value);
    }

    @Test
    public void startRunsTheForegroundServiceAndStopEndsIt() {
        // Without RECORD_AUDIO, start answers false and sends no service intent.
        assertEquals(false, call("start").value);
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        assertEquals(true, call("start").value);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.sytetor.clinical.recording.START", start.getAction());

        // Robolectric only records started intents, so the service is built and started by hand
        // from the intent the channel sent.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        RecordingService s = service.get();
        // 4107 is the foreground notification's id; the service builds it as ongoing, with a Stop
        // action, on a low-importance channel.
        assertEquals(4107, shadowOf(s).getLastForegroundNotificationId());
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Stop", n.actions[0].title.toString());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel(n.getChannelId()).getImportance());
        PowerManager.WakeLock lock = s.wakeLock;
        assertTrue(lock.isHeld());
        assertEquals(true, call("isRunning").value);

        // A repeated start keeps the one lock it holds.
        service.startCommand(0, 2);
        // A second startCommand keeps the same wake lock and creates no second notification
        // channel.
        assertSame(lock, s.wakeLock);
        assertEquals(1, shadowOf(nm).getNotificationChannels().size());

        // stop only asks the system to stop the service; the lock is released once the test
        // destroys it.
        assertEquals(true, call("stop").value);
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(lock.isHeld());
        assertEquals(false, call("isRunning").value);
    }

    @Test
    public void taskRemovalEndsTheRecording() {
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        PowerManager.WakeLock lock = service.get().wakeLock;
        // Removing the app's task releases the lock, clears isRecording and stops the service
        // itself.
        service.get().onTaskRemoved(new Intent());
        assertFalse(lock.isHeld());
        assertFalse(RecordingService.isRecording);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void stopInTheNotificationReachesDartUntilCleanUp() {
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class).create().startCommand(0, 1);
        PowerManager.WakeLock lock = service.get().wakeLock;
        // STOP on a running service ends the recording as task removal does, and also sends
        // onStopPressed to Dart.
        service.withIntent(stopIntent()).startCommand(0, 2);
        assertFalse(lock.isHeld());
        assertFalse(RecordingService.isRecording);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
        // Checked only after the main looper has run what was due.
        assertEquals(1, messenger.sent.size());
        assertEquals("com.sytetor.clinical/recording", messenger.sent.get(0).channel);
        assertEquals("onStopPressed", messenger.sent.get(0).call.method);

        controller.pause().stop().destroy();
        assertNull(RecordingService.onStop);
        // The recording channel is detached with the engine.
        assertEquals("notImplemented", call("isRunning").value);
        // With onStop cleared, a STOP to a new service adds nothing to sent, which still holds
        // only the earlier call.
        Robolectric.buildService(RecordingService.class, stopIntent()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messenger.sent.size());
    }
}
