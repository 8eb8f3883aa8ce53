/*
 * Adapts one object, target, to several callback interfaces, with the integer kind chosen at
 * construction selecting both the behaviour and the type that target is cast to. Method-channel
 * calls land in onMethodCall. Kind 6 forwards integrity-token requests. Kind 11 serves the main
 * activity's device functions: wake lock, URL opening, screen-capture blocking, permissions,
 * security posture and location. Any other kind serves the recording-service channel. In
 * onSuccess, results are fanned out by kind to scanner, recognizer, model-manager or invokable
 * targets, while the remaining methods ignore kind and cast target to one fixed type each, so
 * target must match every method actually called on an instance.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google_mlkit_barcode_scanning.BarcodeScanner;
import com.google_mlkit_commons.GenericModelManager;
import com.google_mlkit_commons.GenericModelManager$deleteModel$1;
import com.google_mlkit_commons.GenericModelManager$downloadModel$1;
import com.google_mlkit_text_recognition.TextRecognizer;
import com.sytetor.clinical.solis_mobile.MainActivity;
import com.sytetor.clinical.solis_mobile.RecordingService;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance implements every listed interface, but only those matching its kind and target
 * work; calling a mismatched one fails with a ClassCastException at the cast of target.
 */
public final class PlatformChannelHandler
        implements
            ResponseCallback,
            FrameworkResponseCallback,
            MethodChannel.MethodCallHandler,
            KeyEventChannel.EventResponseHandler,
            BasicMessageChannel.Reply,
            ViewUtils.ViewVisitor {

    /**
     * Selects the branch in onMethodCall and onSuccess; values not listed fall to each switch's
     * default branch, and the two defaults do different things.
     */
    public final int kind;
    /**
     * Receiver of every delegated call; its runtime type must match the cast used by the branch
     * that kind selects.
     */
    public final Object target;

    public PlatformChannelHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind: target is always cast to CheckModelIsDownloadedCallback and passed with the
     * exception to GenericModelManager.b.
     */
    @Override
    public final void onFailure(Exception exc) {
        GenericModelManager.b(
                (GenericModelManager.CheckModelIsDownloadedCallback) this.target,
                exc);
    }

    /**
     * Ignores kind: the framework's handled flag goes straight to target, which must be an
     * OnKeyEventHandledCallback.
     */
    @Override
    public final void onFrameworkResponse(boolean handled) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback) this.target).onKeyEventHandled(handled);
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String projectNumberText;
        // Only kinds 6 and 11 are named; every other kind, including the ones used only by
        // onSuccess, is treated as the recording channel and casts target to
        // NotificationPermissionHandler.
        switch (this.kind) {
            case 6:
                IntegrityTokenRequester integrityTokenRequester = (IntegrityTokenRequester) this.target;
                if (Equality.areEqual(methodCall.method, "requestToken")) {
                    // cloudProjectNumber may arrive as a number or as a decimal string: 123
                    // becomes 123L directly, while "456" goes through toLongOrNull, giving 456L,
                    // or null when it cannot be parsed.
                    Object argument = methodCall.argument("cloudProjectNumber");
                    Number number = argument instanceof Number ? (Number) argument : null;
                    // A missing or non-numeric argument starts as 0, which the check below rejects
                    // unless the string parse replaces it.
                    Long projectNumber = Long.valueOf(number != null ? number.longValue() : 0L);
                    if (number == null && (projectNumberText = (String) methodCall.argument("cloudProjectNumber")) != null) {
                        projectNumber = NumberParsing.toLongOrNull(projectNumberText);
                    }
                    String requestHash = (String) methodCall.argument("requestHash");
                    // Rejects a null, zero or negative project number and a null or empty hash; a
                    // numeric 0 is never re-read as a string, so it ends here as BAD_ARGS.
                    if (projectNumber == null || projectNumber.longValue() <= 0 || requestHash == null || requestHash.length() == 0) {
                        result.error("BAD_ARGS", "cloudProjectNumber and requestHash are required", null);
                        return;
                    } else {
                        // The result is handed on, so the requester, not this method, completes
                        // the call.
                        integrityTokenRequester.fetchIntegrityToken(projectNumber.longValue(), requestHash, result);
                        return;
                    }
                }
                // Any method name other than requestToken on this channel.
                result.notImplemented();
                return;
            case 11:
                MainActivity mainActivity = (MainActivity) this.target;
                String method = methodCall.method;
                if (method != null) {
                    // The hashCode switch only narrows the candidate; each case still checks
                    // equals, and a name that shares a hash but not the string breaks out to
                    // notImplemented.
                    switch (method.hashCode()) {
                        case -1283401805:
                            if (method.equals("acquireBackgroundWakeLock")) {
                                try {
                                    // The wake lock is created once, lazily, and kept on the
                                    // activity so that the release call below finds the same
                                    // instance; the lock is a partial one, which keeps the
                                    // CPU running while the screen may turn off.
                                    PowerManager powerManager = (PowerManager) mainActivity.getSystemService("power");
                                    if (mainActivity.wakeLock == null) {
                                        mainActivity.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExampleHealth::AmbientScribeWakeLock");
                                    }
                                    PowerManager.WakeLock wakeLock = mainActivity.wakeLock;
                                    // Acquiring only when the lock is not held keeps at most one
                                    // hold outstanding, so repeated calls need a single release;
                                    // the hold lapses after 3,600,000 ms, one hour, even if
                                    // release never comes.
                                    if (wakeLock != null && !wakeLock.isHeld()) {
                                        wakeLock.acquire(3600000L);
                                    }
                                    // Answers true whether the lock was acquired now or was
                                    // already held.
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    result.error("WAKELOCK_ERR", e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case -1263203643:
                            if (method.equals("openUrl")) {
                                String url = (String) methodCall.argument("url");
                                // A missing url becomes the empty string, which fails the prefix
                                // test and answers false rather than an error.
                                if (url == null) {
                                    url = "";
                                }
                                // Only URLs starting with one fixed https prefix are opened;
                                // anything else answers false without launching anything.
                                if (!url.startsWith("https://www.cms.gov/")) {
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                                try {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    // BROWSABLE limits the match to activities that accept links
                                    // opened from a browser.
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    mainActivity.startActivity(intent);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (ActivityNotFoundException ignored) {
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                            }
                            break;
                        case -1044560543:
                            if (method.equals("setScreenshotsBlocked")) {
                                Boolean blockedArg = (Boolean) methodCall.argument("blocked");
                                // A missing blocked argument counts as false and unblocks capture;
                                // the reply echoes the state actually applied.
                                boolean blocked = blockedArg != null ? blockedArg.booleanValue() : false;
                                if (blocked) {
                                    // FLAG_SECURE is the window's secure flag, the same bit that
                                    // checkSecurityPosture reports as flagSecureActive; passing it
                                    // as both value and mask sets only that bit.
                                    mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                } else {
                                    mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                                }
                                result.success(Boolean.valueOf(blocked));
                                return;
                            }
                            break;
                        case 209338342:
                            if (method.equals("enableFlagSecure")) {
                                // Same effect as setScreenshotsBlocked with blocked true; only
                                // setScreenshotsBlocked with false clears the bit again.
                                mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                                result.success(Boolean.TRUE);
                                return;
                            }
                            break;
                        case 440374436:
                            if (method.equals("releaseBackgroundWakeLock")) {
                                try {
                                    PowerManager.WakeLock wakeLock = mainActivity.wakeLock;
                                    // Releasing only while held avoids the exception a wake lock
                                    // throws when released more times than acquired; a call before
                                    // any lock exists still answers true.
                                    if (wakeLock != null && wakeLock.isHeld()) {
                                        wakeLock.release();
                                    }
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    result.error("WAKELOCK_ERR", e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case 875023378:
                            if (method.equals("requestAppPermissions")) {
                                try {
                                    ArrayList<String> permissions = new ArrayList<>();
                                    // Only permissions not yet granted are collected, so the
                                    // system dialog lists just the missing ones; with audio
                                    // granted and location not, the two location permissions are
                                    // requested.
                                    if (mainActivity.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                        permissions.add("android.permission.RECORD_AUDIO");
                                    }
                                    if (mainActivity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                                        permissions.add("android.permission.ACCESS_FINE_LOCATION");
                                    }
                                    if (mainActivity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                                        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                                    }
                                    // POST_NOTIFICATIONS is a runtime permission only from API 33,
                                    // so it is skipped on lower versions.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                        permissions.add("android.permission.POST_NOTIFICATIONS");
                                    }
                                    // With nothing missing, no dialog is shown.
                                    if (!permissions.isEmpty()) {
                                        mainActivity.requestPermissions(permissions.toArray(new String[0]), 101);
                                    }
                                    // Answers true once the request is issued, not once it is
                                    // granted; the grant outcome is delivered to the activity's
                                    // permission callback with request code 101.
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    result.error("PERM_ERR", e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case 1003717440:
                            if (method.equals("checkSecurityPosture")) {
                                // isTampered is the OR of the root and debugger checks; a rooted
                                // device with no debugger reports isRooted true,
                                // isDebuggerAttached false and isTampered true.
                                boolean tampered = MainActivity.isDeviceRooted() || Debug.isDebuggerConnected();
                                // flagSecureActive reads the live window flags, so it reflects
                                // whichever screen-capture call ran last.
                                result.success(MapBuilder.mapOf(new KeyValue[]{new KeyValue("isRooted", MainActivity.isDeviceRooted()), new KeyValue("isDebuggerAttached", Boolean.valueOf(Debug.isDebuggerConnected())), new KeyValue("flagSecureActive", Boolean.valueOf((mainActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0)), new KeyValue("isTampered", Boolean.valueOf(tampered))}));
                                return;
                            }
                            break;
                        case 1878061031:
                            if (method.equals("getGpsCoordinates")) {
                                // A missing timeoutMs defaults to 10000 ms; it bounds only the
                                // wait for a live fix, not the cached path.
                                Integer timeoutArg = (Integer) methodCall.argument("timeoutMs");
                                long timeoutMs = timeoutArg != null ? timeoutArg.intValue() : 10000;
                                LocationFetcher locationFetcher = (LocationFetcher) mainActivity.lazyLocationFetcher.getValue();
                                // Every outcome below, error or location, reaches the Dart side
                                // through this one callback, which wraps result.
                                Invokable callback = new Invokable(result, 3);
                                Executor executor = locationFetcher.executor;
                                Context context = locationFetcher.context;
                                Object systemService = context.getSystemService("location");
                                LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
                                // Each early exit answers with an error code string built by
                                // LocationFetcher.unavailableResult rather than with a channel error.
                                if (locationManager == null) {
                                    callback.invoke(LocationFetcher.unavailableResult("no_location_service"));
                                    return;
                                }
                                boolean hasFine = context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                                boolean hasCoarse = context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
                                // Either location permission is enough to continue; the call stops
                                // here only when both are missing.
                                if (!hasFine && !hasCoarse) {
                                    callback.invoke(LocationFetcher.unavailableResult("permission_denied"));
                                    return;
                                }
                                List<String> enabledProviders = locationManager.getProviders(true);
                                // The candidate order gps, network, fused fixes the order in which
                                // providers are read and in which cached fixes are compared.
                                Iterable candidates = ListBuilders.listOf(new String[]{"gps", "network", "fused"});
                                // GPS needs the fine permission; coarse-only callers fall back to the other providers
                                ArrayList<String> providers = new ArrayList<>();
                                for (Object candidate : candidates) {
                                    String provider = (String) candidate;
                                    // A candidate is kept only if it is enabled; with gps and
                                    // network enabled and only coarse permission, providers
                                    // becomes [network].
                                    if (enabledProviders.contains(provider) && (hasFine || !Equality.areEqual(provider, "gps"))) {
                                        providers.add(provider);
                                    }
                                }
                                // With no enabled provider usable by this caller, location counts
                                // as switched off.
                                if (providers.isEmpty()) {
                                    callback.invoke(LocationFetcher.unavailableResult("location_off"));
                                    return;
                                }
                                ArrayList<Location> lastKnown = new ArrayList<>();
                                for (String provider : providers) {
                                    Location location = null;
                                    try {
                                        // A SecurityException for one provider only leaves its fix
                                        // out; the other providers are still read.
                                        location = locationManager.getLastKnownLocation(provider);
                                    } catch (SecurityException ignored) {
                                    }
                                    if (location != null) {
                                        lastKnown.add(location);
                                    }
                                }
                                // A cached fix is usable when it is under two minutes old and accurate to 50 m
                                ArrayList<Location> fresh = new ArrayList<>();
                                for (Location location : lastKnown) {
                                    // With these limits, a fix 90 s old and 30 m accurate passes,
                                    // while one 150 s old, or 60 m accurate, is dropped.
                                    if (System.currentTimeMillis() - location.getTime() < 120000L && location.getAccuracy() <= 50.0f) {
                                        fresh.add(location);
                                    }
                                }
                                Location best = null;
                                Iterator<Location> iterator = fresh.iterator();
                                if (iterator.hasNext()) {
                                    best = iterator.next();
                                    float bestAccuracy = best.getAccuracy();
                                    while (iterator.hasNext()) {
                                        Location next = iterator.next();
                                        float accuracy = next.getAccuracy();
                                        // Picks the smallest accuracy radius; the strict
                                        // comparison keeps the earlier fix on a tie, so radii 30,
                                        // 12, 12 select the second fix.
                                        if (Float.compare(bestAccuracy, accuracy) > 0) {
                                            best = next;
                                            bestAccuracy = accuracy;
                                        }
                                    }
                                }
                                if (best != null) {
                                    // The best cached fix is delivered on the fetcher's executor
                                    // tagged "cached", and no live request is made.
                                    executor.execute(new LocationTask(best, "cached", locationFetcher, callback, 2));
                                    return;
                                }
                                // No usable cached fix: ask every provider for a live one, bounded by the timeout
                                AtomicBoolean finished = new AtomicBoolean(false);
                                ArrayList listeners = new ArrayList();
                                ArrayList cancellationSignals = new ArrayList();
                                StateHolder holder = new StateHolder(0);
                                Handler handler = locationFetcher.mainHandler;
                                // The timeout is posted before any request starts, so it stays
                                // scheduled even if every request below throws.
                                handler.postDelayed(new LocationTimeout(providers, holder, finished, listeners, cancellationSignals, locationFetcher, callback, locationManager), timeoutMs);
                                // A provider that rejects its request with a SecurityException or
                                // IllegalArgumentException is skipped silently, and the others
                                // still run.
                                for (String provider : providers) {
                                    try {
                                        // From API 30 a one-shot getCurrentLocation is used and
                                        // its CancellationSignal is recorded; on lower versions
                                        // continuous updates arrive on the main looper and the
                                        // listener is recorded; the timeout and every consumer
                                        // hold both lists.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            CancellationSignal signal = new CancellationSignal();
                                            cancellationSignals.add(signal);
                                            locationManager.getCurrentLocation(provider, signal, executor,
                                                    new CurrentLocationConsumer(locationManager, provider, listeners, cancellationSignals, finished, callback, locationFetcher, holder));
                                        } else {
                                            LocationUpdateListener listener = new LocationUpdateListener(locationManager, provider, listeners, cancellationSignals, finished, callback, locationFetcher, holder);
                                            listeners.add(listener);
                                            // A zero interval and zero distance ask for every
                                            // update the provider produces.
                                            locationManager.requestLocationUpdates(provider, 0L, 0.0f, listener, Looper.getMainLooper());
                                        }
                                    } catch (SecurityException | IllegalArgumentException ignored) {
                                    }
                                }
                                // callback has been handed to the consumers and the timeout; this
                                // method itself sends nothing more.
                                return;
                            }
                            break;
                    }
                }
                result.notImplemented();
                return;
            default:
                NotificationPermissionHandler notificationPermissionHandler = (NotificationPermissionHandler) this.target;
                String methodName = methodCall.method;
                if (methodName != null) {
                    switch (methodName) {
                        case "notificationsAllowed":
                            // Reports hasPermission directly, without prompting.
                            result.success(Boolean.valueOf(notificationPermissionHandler.hasPermission()));
                            return;
                        case "start":
                            Context applicationContext = notificationPermissionHandler.activity.getApplicationContext();
                            // Without RECORD_AUDIO the service is not started and the caller gets
                            // false rather than an error.
                            if (applicationContext.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                result.success(Boolean.FALSE);
                                return;
                            } else {
                                // The START action tells RecordingService which command this is;
                                // stop below uses stopService instead of an action.
                                Intent action = new Intent(applicationContext, RecordingService.class).setAction("com.sytetor.clinical.recording.START");
                                boolean started = true;
                                try {
                                    // From API 26 the service is started as a foreground service;
                                    // on lower versions startService is used.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        ServiceStarter.startForegroundService(applicationContext, action);
                                    } else {
                                        applicationContext.startService(action);
                                    }
                                } catch (Exception e) {
                                    // Only the exception's class name is logged, and the call
                                    // answers false instead of failing.
                                    Log.w("ExampleHealthRecording", "startForegroundService failed: ".concat(e.getClass().getSimpleName()));
                                    started = false;
                                }
                                result.success(Boolean.valueOf(started));
                                return;
                            }
                        case "stop":
                            Context appContext = notificationPermissionHandler.activity.getApplicationContext();
                            // Answers true even when no service was running.
                            appContext.stopService(new Intent(appContext, RecordingService.class));
                            result.success(Boolean.TRUE);
                            return;
                        case "requestNotificationPermission":
                            MainActivity activity = notificationPermissionHandler.activity;
                            // When permission is already granted the call answers true without
                            // touching the prompt state.
                            if (notificationPermissionHandler.hasPermission()) {
                                result.success(Boolean.TRUE);
                                return;
                            }
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("solis_recording", Context.MODE_PRIVATE);
                            // The prompt is offered at most once, tracked by
                            // asked_post_notifications in preferences, and only one request may
                            // wait at a time; both refusals answer false.
                            if (sharedPreferences.getBoolean("asked_post_notifications", false) || notificationPermissionHandler.pendingResult != null) {
                                result.success(Boolean.FALSE);
                                return;
                            } else {
                                // The flag is stored before the dialog, so a later call cannot
                                // prompt again even if this one is never answered.
                                sharedPreferences.edit().putBoolean("asked_post_notifications", true).apply();
                                // result is not answered here; it is kept in pendingResult for the
                                // permission response with request code 4108, and while it is set,
                                // other requests are refused.
                                notificationPermissionHandler.pendingResult = result;
                                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4108);
                                return;
                            }
                        case "isRunning":
                            // Returns RecordingService.isRecording as stored, without querying the
                            // service itself.
                            result.success(RecordingService.isRecording);
                            return;
                    }
                }
                // Any method name not handled above, or a null name.
                result.notImplemented();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kind selects the target type and the delegate; kind 2, and any kind not listed, goes to
        // the default TextRecognizer branch, and its position among the cases does not change
        // that.
        switch (this.kind) {
            case 0:
                BarcodeScanner.a((MultiCaseCallback) this.target, obj);
                return;
            // Kinds 1, 7 and 8 pass the value straight to the target's invoke; the other kinds go
            // through static helpers.
            case 1:
                ((MultiCaseCallback) this.target).invoke(obj);
                return;
            default:
                TextRecognizer.c((MultiCaseCallback) this.target, obj);
                return;
            case 3:
                GenericModelManager.a((Callback) this.target, obj);
                return;
            case 4:
                GenericModelManager$deleteModel$1.a((Invokable) this.target, obj);
                return;
            case 5:
                GenericModelManager$downloadModel$1.c((Invokable) this.target, obj);
                return;
            case 7:
                ((ResultReceiver) this.target).invoke(obj);
                return;
            case 8:
                ((Invokable) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public final void reply(Object obj) {
        // Ignores kind: target is always treated as an EventResponseHandler and passed with the
        // reply to KeyEventChannel.a.
        KeyEventChannel.a((KeyEventChannel.EventResponseHandler) this.target, obj);
    }

    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public final boolean run(View view) {
        // Ignores kind: target must be a Class array, passed with the visited view to ViewUtils.a,
        // whose boolean is returned unchanged.
        return ViewUtils.a((Class[]) this.target, view);
    }
}
