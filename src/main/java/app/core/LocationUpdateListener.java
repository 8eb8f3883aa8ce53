/*
 * Receives one provider's continuous updates (below API 30). The first fix from any provider ends
 * the request, which also removes this listener.
 */
package app.core;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationUpdateListener implements LocationListener {
    public final LocationManager locationManager;
    public final String provider;
    public final ArrayList listeners;
    public final ArrayList<CancellationSignal> cancellationSignals;
    public final AtomicBoolean finished;
    public final Invokable callback;
    public final LocationFetcher fetcher;
    public final StateHolder holder;

    public LocationUpdateListener(LocationManager locationManager, String provider, ArrayList listeners,
                                  ArrayList<CancellationSignal> cancellationSignals, AtomicBoolean finished,
                                  Invokable callback, LocationFetcher fetcher, StateHolder holder) {
        this.locationManager = locationManager;
        this.provider = provider;
        this.listeners = listeners;
        this.cancellationSignals = cancellationSignals;
        this.finished = finished;
        this.callback = callback;
        this.fetcher = fetcher;
        this.holder = holder;
    }

    @Override
    public final void onLocationChanged(Location location) {
        LocationFetcher.finishOnce(this.finished, this.listeners, this.cancellationSignals, this.fetcher,
                this.callback, this.locationManager, location, null);
    }
}
