/*
 * Runnable that does one of several jobs picked by kind, and reads its four Object fields as
 * different types for each job. Kinds 0 and 1 forward an error code, message and details to a
 * wrapped delegate. Kind 2 turns a Location into a map, adds reverse-geocoded address fields when
 * it can, and posts the map to the fetcher's main handler. Every other kind ends a speech session
 * and sends a map as the channel reply.
 */
package app.core;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocationTask implements Runnable {

    /**
     * Picks the branch in run; any value other than 0, 1 or 2 takes the session-ending default
     * branch.
     */
    public final int kind;

    public final Object source;

    public final Object data;

    public final Object channel;

    public final Object result;

    public LocationTask(Object source, Object data, Object channel, Object result, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.channel = channel;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResultSink) this.source).delegate.error((String) this.data, (String) this.channel, this.result);
                return;
            case 1:
                ((MainThreadResult) this.source).delegate.error((String) this.data, (String) this.channel, this.result);
                return;
            case 2:
                Location location = (Location) this.source;
                String sourceTag = (String) this.data;
                LocationFetcher locationFetcher = (LocationFetcher) this.channel;
                Invokable invokable = (Invokable) this.result;
                // All eight base fields are put before geocoding starts, so the map carries
                // coordinates even when no address is found; altitude is null when the location
                // has none.
                LinkedHashMap locationMap = new LinkedHashMap(MapBuilder.capacity(8));
                KeyValue[] fields = {new KeyValue("available", Boolean.TRUE), new KeyValue("latitude", Double.valueOf(location.getLatitude())), new KeyValue("longitude", Double.valueOf(location.getLongitude())), new KeyValue("altitude", location.hasAltitude() ? Double.valueOf(location.getAltitude()) : null), new KeyValue("accuracy", Double.valueOf(location.getAccuracy())), new KeyValue("timestamp", Long.valueOf(location.getTime())), new KeyValue("provider", location.getProvider()), new KeyValue("source", sourceTag)};
                int index = 0;
                MapBuilder.putAll(locationMap, fields);
                // Any geocoder exception is swallowed, and the map is still posted with whatever
                // fields were added before the failure.
                try {
                    if (Geocoder.isPresent()) {
                        Geocoder geocoder = new Geocoder(locationFetcher.context, Locale.getDefault());
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        Address address = null;
                        if (addresses != null) {
                            address = (Address) CollectionUtil.firstOrNull(addresses);
                        }
                        if (address != null) {
                            // The address lines are joined with a comma and a space over an
                            // IntRange from 0 to getMaxAddressLineIndex.
                            locationMap.put("address", CollectionUtil.joinToString(new IntRange(0, address.getMaxAddressLineIndex(), 1), ", ", null, null, new Callback(address, 2), 30));
                            ArrayList streetParts = new ArrayList();
                            String[] streetFields = {address.getSubThoroughfare(), address.getThoroughfare()};
                            // Builds the street from the sub-thoroughfare and then the
                            // thoroughfare, skipping nulls, so parts "A" and null give just "A".
                            while (index < 2) {
                                String part = streetFields[index];
                                if (part != null) {
                                    streetParts.add(part);
                                }
                                index++;
                            }
                            String street = NumberParser.trim(CollectionUtil.joinToString(streetParts, " ", null, null, null, 62)).toString();
                            // The street key is added only when the trimmed join is non-empty, so
                            // two null parts leave it out; the other four keys are put even when
                            // their value is null.
                            if (street.length() > 0) {
                                locationMap.put("street", street);
                            }
                            locationMap.put("locality", address.getLocality());
                            locationMap.put("adminArea", address.getAdminArea());
                            locationMap.put("postalCode", address.getPostalCode());
                            locationMap.put("countryCode", address.getCountryCode());
                        }
                    }
                } catch (Exception ignored) {
                }
                // Delivery goes through the main handler as DispatchTask kind 6, which carries the
                // callback and the map.
                locationFetcher.mainHandler.post(new DispatchTask(6, invokable, locationMap));
                return;
            default:
                NativeSpeechPlugin nativeSpeechPlugin = (NativeSpeechPlugin) this.source;
                LiveDiarizationSession liveDiarizationSession = (LiveDiarizationSession) this.data;
                MethodChannel.Result result = (MethodChannel.Result) this.channel;
                Map map = (Map) this.result;
                // Clears the active session only while it is still the session that finished, so a
                // session started in the meantime is kept.
                if (nativeSpeechPlugin.activeSession == liveDiarizationSession) {
                    nativeSpeechPlugin.activeSession = null;
                }
                result.success(map);
                return;
        }
    }
}
