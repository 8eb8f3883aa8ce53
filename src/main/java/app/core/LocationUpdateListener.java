/*
 * Receives one provider's continuous updates (below API 30). The first fix from any provider ends
 * the request, which also removes this listener; the fix is handled as CurrentLocationConsumer does.
 */
package app.core;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationUpdateListener extends CurrentLocationConsumer implements LocationListener {

    public LocationUpdateListener(LocationManager locationManager, String provider, ArrayList listeners,
                                  ArrayList<CancellationSignal> cancellationSignals, AtomicBoolean finished,
                                  Invokable callback, LocationFetcher fetcher, StateHolder holder) {
        super(locationManager, provider, listeners, cancellationSignals, finished, callback, fetcher, holder);
    }

    @Override
    public final void onLocationChanged(Location location) {
        accept(location);
    }
}
