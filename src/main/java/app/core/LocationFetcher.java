/*
 * Finishes a location request once and routes the outcome. A found location goes to a LocationTask
 * on the single-thread executor; otherwise a DispatchTask carrying the reason is posted to the
 * main looper. unavailableResult builds the map for the no-location case.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationFetcher {
    public final Context context;
    public final Handler mainHandler;
    public final ExecutorService executor;

    public LocationFetcher(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        // A single worker runs the LocationTask jobs one at a time, in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
    }

    public static void finishOnce(
            AtomicBoolean done,
            ArrayList<LocationListener> listeners,
            ArrayList<CancellationSignal> cancellationSignals,
            LocationFetcher fetcher,
            Invokable result,
            LocationManager locationManager,
            Location location,
            String reason) {
        // compareAndSet lets only the first caller run the cleanup and report, and every later
        // call with the same flag does nothing.
        if (done.compareAndSet(false, true)) {
            // Remove listeners
            for (LocationListener listener : listeners) {
                // A failing removeUpdates is ignored so that the remaining listeners are still
                // removed.
                try {
                    locationManager.removeUpdates(listener);
                } catch (Exception ignored) {
                }
            }
            // Cancel signals
            for (CancellationSignal sig : cancellationSignals) {
                sig.cancel();
            }
            if (location != null) {
                fetcher.executor.execute(new LocationTask(location, "fresh", fetcher, result, 2));
            } else {
                // No location: report on the main thread
                fetcher.mainHandler.post(new DispatchTask(result, fetcher, reason));
            }
        }
    }

    /**
     * For example, the reason "timeout" yields available=false and reason="timeout".
     */
    public static Map<String, Object> unavailableResult(String reason) {
        return MapBuilder.mapOf(new KeyValue[]{
                new KeyValue("available", Boolean.FALSE),
                new KeyValue("reason", reason)
        });
    }
}
