/*
 * Receives one provider's answer to getCurrentLocation (API 30+). The first fix from any provider
 * ends the request; an answer without a fix is only counted, and the request goes on waiting for
 * the other providers or the timeout.
 */
package app.core;

import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class CurrentLocationConsumer implements Consumer<Location> {
    public final LocationManager locationManager;
    public final String provider;
    public final ArrayList listeners;
    public final ArrayList<CancellationSignal> cancellationSignals;
    public final AtomicBoolean finished;
    public final Invokable callback;
    public final LocationFetcher fetcher;
    public final StateHolder holder;

    public CurrentLocationConsumer(LocationManager locationManager, String provider, ArrayList listeners,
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
    public final void accept(Location location) {
        if (location == null) {
            synchronized (this.holder) {
                this.holder.value++;
            }
            return;
        }
        LocationFetcher.finishOnce(this.finished, this.listeners, this.cancellationSignals, this.fetcher,
                this.callback, this.locationManager, location, null);
    }
}
