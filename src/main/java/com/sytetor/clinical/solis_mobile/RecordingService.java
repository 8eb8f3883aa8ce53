/*
 * Runs the visit recording as a foreground service. A start command carrying the Stop action tears
 * the service down. Any other start command makes sure the notification channel exists, goes to
 * the foreground with an ongoing notification and takes a partial wake lock. The static
 * isRecording flag and onStop callback are shared with the rest of the app. Every path that ends
 * the service releases the wake lock and clears isRecording: Stop, a failed start, destroy and
 * task removal.
 */
package com.sytetor.clinical.solis_mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import app.core.Equality;
import app.core.ForegroundServiceBehavior;
import app.core.LambdaAction;
import app.core.PlatformBuilders;
import app.core.ServiceStarter;
import app.core.TaskRunner;

/**
 * Foreground service that keeps a visit recording running. It shows an ongoing
 * notification with a Stop action and holds a partial wake lock for at most two hours.
 */
public final class RecordingService extends Service {

    /** Run on the main thread when the user taps Stop on the notification. */
    public static volatile LambdaAction onStop;
    /**
     * Volatile so that writes from the service are visible to readers on other threads.
     */
    public static volatile boolean isRecording;

    /**
     * Holds the lock this service acquired; releaseWakeLock sets it back to null.
     */
    public PowerManager.WakeLock wakeLock;

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has a null action, so it takes the start path, not the stop path.
        if (Equality.areEqual(intent != null ? intent.getAction() : null, "com.sytetor.clinical.recording.STOP")) {
            // Tapped Stop in the notification: notify the listener, drop the
            // notification and free the CPU.
            Log.i("VeltraRecording", "Stop pressed in the notification");
            // The static field is read once into a local, so a concurrent clear cannot null it
            // between the check and the post. The callback runs on the main looper, not on the
            // service's calling thread.
            LambdaAction action = onStop;
            if (action != null) {
                new Handler(Looper.getMainLooper()).post(new TaskRunner(action, 2));
            }
            releaseWakeLock();
            isRecording = false;
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            stopSelf();
            // Every path returns START_NOT_STICKY, so the system does not recreate the service
            // after killing it.
            return Service.START_NOT_STICKY;
        }
        try {
            // Notification channels exist only from Android O. The channel is created once, and
            // later starts find it through findChannel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = getSystemService(NotificationManager.class);
                NotificationChannel channel = PlatformBuilders.findChannel(nm);
                if (channel == null) {
                    PlatformBuilders.prepareChannel();
                    NotificationChannel created = PlatformBuilders.createRecordingChannel();
                    PlatformBuilders.configureChannel(created);
                    PlatformBuilders.applyChannelSettings(created);
                    nm.createNotificationChannel(created);
                }
            }
            Notification notification = buildNotification();
            // From API 30 the foreground start goes through PlatformBuilders; earlier versions use
            // the two-argument call with notification id 4107.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PlatformBuilders.startForegroundService(this, notification);
            }
            else startForeground(4107, notification);
            isRecording = true;
            // A repeated start command while the lock is still held keeps the existing lock
            // instead of taking a second one.
            if (wakeLock == null || !wakeLock.isHeld()) {
                PowerManager pm = (PowerManager) getSystemService("power");
                PowerManager.WakeLock newWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Veltra::VisitRecording");
                // Not reference counted, so a single release frees the lock however many acquire
                // calls came before it.
                newWakeLock.setReferenceCounted(false);
                // The timeout is 2 * 60 * 60 * 1000 = 7,200,000 ms, or two hours; after that the
                // system frees the lock even if the service never stops.
                newWakeLock.acquire(2L * 60 * 60 * 1000L);
                wakeLock = newWakeLock;
            }
        } catch (Exception e) {
            // Could not go to the foreground: clean up and stop the service.
            Log.w("VeltraRecording", "Could not start the recording foreground service: " + e.getClass().getSimpleName());
            // The same teardown as the Stop path, except that the onStop callback is not run.
            releaseWakeLock();
            isRecording = false;
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Releasing here also covers a stop by the system; the helper tolerates a lock that is
        // already released.
        releaseWakeLock();
        isRecording = false;
        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        // Swiping the app away from recents ends the recording the same way Stop does, but without
        // notifying onStop.
        releaseWakeLock();
        isRecording = false;
        stopForeground(Service.STOP_FOREGROUND_REMOVE);
        stopSelf();
        super.onTaskRemoved(intent);
    }

    private void releaseWakeLock() {
        // Any exception from release is swallowed so the teardown steps after it still run, and
        // the field is nulled either way.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception ignored) {
        }
        wakeLock = null;
    }

    /**
     * Both PendingIntents are immutable. The Stop one targets this service with the STOP action
     * that onStartCommand checks first.
     */
    public final Notification buildNotification() {
        // Tapping the notification brings the app to the front.
        PendingIntent open = PendingIntent.getActivity(
                this, 0,
                new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The Stop action is delivered to this service without opening the app.
        PendingIntent stop = PendingIntent.getService(
                this, 1,
                new Intent(this, RecordingService.class)
                        .setAction("com.sytetor.clinical.recording.STOP"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From O the builder comes from PlatformBuilders. Before O there are no channels, so low
        // priority is set on the builder itself.
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PlatformBuilders.newBuilder(this)
                : new Notification.Builder(this).setPriority(Notification.PRIORITY_LOW);

        // The chronometer shows elapsed time since the notification's when time. onlyAlertOnce
        // keeps repeated builds from alerting again, and VISIBILITY_PRIVATE hides the content on a
        // secure lock screen.
        b.setSmallIcon(R.drawable.ic_stat_recording)

                .setContentTitle("Veltra is recording this visit")
                .setContentText("Tap to return to the visit.")
                .setContentIntent(open)
                .setOngoing(true)
                .setOnlyAlertOnce(true)

                .setShowWhen(true)
                .setUsesChronometer(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .addAction((new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_stat_stop), "Stop", stop))
                        .build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ForegroundServiceBehavior.apply(b);
        }
        return b.build();
    }

}
