/*
 * Posted with the request's timeout when a live location fix is asked for: if no provider has
 * answered with a fix by then, the request ends with the reason "timeout". The shared done flag
 * makes this a no-op when a fix came first.
 */
package app.core;

import android.location.LocationManager;
import android.os.CancellationSignal;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationTimeout implements Runnable {
    public final List<String> providers;
    public final StateHolder holder;
    public final AtomicBoolean finished;
    public final ArrayList listeners;
    public final ArrayList<CancellationSignal> cancellationSignals;
    public final LocationFetcher fetcher;
    public final Invokable callback;
    public final LocationManager locationManager;

    public LocationTimeout(List<String> providers, StateHolder holder, AtomicBoolean finished, ArrayList listeners,
                           ArrayList<CancellationSignal> cancellationSignals, LocationFetcher fetcher,
                           Invokable callback, LocationManager locationManager) {
        this.providers = providers;
        this.holder = holder;
        this.finished = finished;
        this.listeners = listeners;
        this.cancellationSignals = cancellationSignals;
        this.fetcher = fetcher;
        this.callback = callback;
        this.locationManager = locationManager;
    }

    @Override
    public final void run() {
        if (!this.finished.get()) {
            Log.d("LocationFetcher", "No live fix in time from " + this.providers + "; "
                    + this.holder.value + " answered without one");
        }
        LocationFetcher.finishOnce(this.finished, this.listeners, this.cancellationSignals, this.fetcher,
                this.callback, this.locationManager, null, "timeout");
    }
}
