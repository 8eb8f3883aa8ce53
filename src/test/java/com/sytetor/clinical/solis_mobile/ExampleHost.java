package com.sytetor.clinical.solis_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import app.core.IntegrityServiceClient;

import com.android.vending.IntegrityService;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The start: runs MainActivity under Robolectric and plays the Flutter side and the device from a
 * step file, one step a line ({@code mvn test -Dtest=ExampleHost -Dhost.input=examples/visit.txt}).
 * Steps ("#" starts a comment; ${dir} is the step file's folder, ${tmp} a fresh temporary folder):
 * <pre>
 * call CHANNEL METHOD [JSON]        a method call from Dart; its reply is printed when it comes
 * listen CHANNEL                    listen on an event channel; every event is printed
 * grant PERMISSION...               the user has granted these permissions
 * answer grant|deny                 answer the pending permission dialog
 * wav FILE                          the microphone plays this 16-bit PCM WAV, then silence
 * location PROVIDER LAT LON ACCURACY_M [AGE_MS]   the provider is on and reports this fix
 * address JSON                      the geocoder's address for any place (keys: addressLine,
 *                                   subThoroughfare, thoroughfare, locality, adminArea,
 *                                   postalCode, countryCode)
 * tap-stop                          tap Stop in the recording notification
 * wait MS                           let MS milliseconds pass (main looper and real time)
 * </pre>
 * Calls that native code sends to Dart are printed as they are seen.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(shadows = ExampleHost.HostGeocoder.class)
public class ExampleHost {

    private ActivityController<MainActivity> activity;
    private BinaryMessenger messenger;
    private ServiceController<RecordingService> service;
    private ShadowActivity.PermissionsRequest answered;
    private int calls;
    private int sentPrinted;
    private int startId;

    @Test
    public void run() throws Exception {
        File input = new File(System.getProperty("host.input", "examples/visit.txt")).getAbsoluteFile();
        String tmp = Files.createTempDirectory("example-host").toString();
        HostGeocoder.addresses = Collections.emptyList();
        // The device has Play Store's integrity service (its stand-in) for the app to bind to.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(IntegrityServiceClient.SERVICE_PACKAGE, IntegrityService.class.getName()), new IntegrityService());
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = activity.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        print("started MainActivity; channels " + messenger.methodHandlers.keySet() + ", event channels " + messenger.streamHandlers.keySet());
        try {
            for (String line : Files.readAllLines(input.toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                line = line.replace("${dir}", input.getParent()).replace("${tmp}", tmp);
                print("> " + line);
                step(line);
                settle();
            }
        } finally {
            ShadowAudioRecord.clearSource();
            activity.pause().stop().destroy();
            print("activity destroyed; RecordingService.onStop = " + RecordingService.onStop);
            settle();
            if (service != null) service.destroy();
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 4);
        switch (w[0]) {
            case "call": {
                int n = ++calls;
                String channel = w[1], method = w[2];
                Object args = w.length > 3 ? toJava(new JSONTokener(w[3]).nextValue()) : null;
                messenger.send(channel, new MethodCall(method, args), new PrintingReply("reply #" + n + " " + method));
                return;
            }
            case "listen":
                if (!messenger.listen(w[1], null, new PrintingSink())) print("no stream handler on " + w[1]);
                return;
            case "grant":
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions(line.substring(6).trim().split("\\s+")));
                return;
            case "answer":
                answer("grant".equals(w[1]));
                return;
            case "wav":
                short[] pcm = readWav(new File(w[1]));
                // Robolectric asks the provider on every read: one source per recorder keeps its position.
                Map<android.media.AudioRecord, WavSource> sources = Collections.synchronizedMap(new java.util.WeakHashMap<>());
                ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new WavSource(pcm, r.getSampleRate())));
                print("microphone: " + pcm.length + " samples from " + w[1]);
                return;
            case "location": {
                String[] a = line.split("\\s+");
                LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
                if (!lm.isLocationEnabled()) shadowOf(lm).setLocationEnabled(true);
                shadowOf(lm).setProviderEnabled(a[1], true);
                Location fix = new Location(a[1]);
                fix.setLatitude(Double.parseDouble(a[2]));
                fix.setLongitude(Double.parseDouble(a[3]));
                fix.setAccuracy(Float.parseFloat(a[4]));
                long age = a.length > 5 ? Long.parseLong(a[5]) : 0L;
                fix.setTime(System.currentTimeMillis() - age);
                // The same age on the elapsed-time clock, by which the device judges a fix current.
                fix.setElapsedRealtimeNanos((SystemClock.elapsedRealtime() - age) * 1_000_000L);
                shadowOf(lm).simulateLocation(fix);
                return;
            }
            case "address": {
                JSONObject o = new JSONObject(line.substring(7).trim());
                Address address = new Address(Locale.US);
                address.setAddressLine(0, o.optString("addressLine", null));
                address.setSubThoroughfare(o.optString("subThoroughfare", null));
                address.setThoroughfare(o.optString("thoroughfare", null));
                address.setLocality(o.optString("locality", null));
                address.setAdminArea(o.optString("adminArea", null));
                address.setPostalCode(o.optString("postalCode", null));
                address.setCountryCode(o.optString("countryCode", null));
                HostGeocoder.addresses = Collections.singletonList(address);
                return;
            }
            case "tap-stop":
                tapStop();
                return;
            case "wait":
                for (long left = Long.parseLong(w[1]); left > 0; left -= 50) {
                    long slice = Math.min(50, left);
                    Thread.sleep(slice);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
                    settle();
                }
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Answers the activity's latest permission dialog, once, granting or denying all it asks. */
    private void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity.get()).getLastRequestedPermission();
        if (request == null || request == answered) {
            print("no pending permission request");
            return;
        }
        answered = request;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (grant) app.grantPermissions(request.requestedPermissions);
        else app.denyPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? 0 : -1);
        print("dialog " + request.requestCode + " " + String.join(",", request.requestedPermissions) + ": " + (grant ? "granted" : "denied"));
        activity.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Sends the Stop action's PendingIntent of the running service's foreground notification. */
    private void tapStop() throws Exception {
        Notification n = service == null ? null : shadowOf(service.get()).getLastForegroundNotification();
        if (n == null || n.actions == null) {
            print("no recording notification to tap");
            return;
        }
        for (Notification.Action action : n.actions) {
            PendingIntent stop = action.actionIntent;
            if (stop != null && String.valueOf(shadowOf(stop).getSavedIntent().getAction()).endsWith(".STOP")) {
                print("tap " + action.title);
                stop.send();
                return;
            }
        }
        print("the notification has no Stop action");
    }

    /** Runs what is due on the main looper, starts and stops services, prints calls sent to Dart. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getComponent() == null || !i.getComponent().getClassName().equals(RecordingService.class.getName())) {
                print("system: service intent " + i);
                continue;
            }
            if (service == null) service = Robolectric.buildService(RecordingService.class, i).create();
            print("system: start RecordingService " + i.getAction());
            service.withIntent(i).startCommand(0, ++startId);
            if (shadowOf(service.get()).isStoppedBySelf()) stopService("stopSelf");
        }
        for (Intent i; (i = app.getNextStoppedService()) != null; ) {
            if (service != null) stopService("stopService");
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<BinaryMessenger.SentCall> sent = messenger.sent;
        synchronized (sent) {
            for (; sentPrinted < sent.size(); sentPrinted++) {
                BinaryMessenger.SentCall c = sent.get(sentPrinted);
                print("to Dart " + c.channel + " " + c.call.method + " " + show(c.call.arguments));
            }
        }
    }

    private void stopService(String how) {
        print("system: " + how + " RecordingService, destroyed");
        service.destroy();
        service = null;
    }

    private static String[] permissions(String[] names) {
        for (int i = 0; i < names.length; i++) {
            if (!names[i].contains(".")) names[i] = "android.permission." + names[i];
        }
        return names;
    }

    /** JSON values as the standard message codec gives them to Java: maps, lists, Integer or Long. */
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(toJava(a.get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** A value for printing: maps and lists in full, strings quoted, arrays by type and length. */
    static String show(Object v) {
        if (v instanceof Map) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.length() > 1) b.append(", ");
                b.append(e.getKey()).append(": ").append(show(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (List<?>) v) b.append(b.length() > 1 ? ", " : "").append(show(o));
            return b.append(']').toString();
        }
        if (v instanceof String) return JSONObject.quote((String) v);
        if (v != null && v.getClass().isArray()) {
            return v.getClass().getComponentType() + "[" + java.lang.reflect.Array.getLength(v) + "]";
        }
        return String.valueOf(v);
    }

    private static void print(String s) {
        System.out.println(s);
    }

    /** 16-bit PCM samples of a WAV file (the first channel). */
    static short[] readWav(File file) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 1;
        b.position(12);
        while (b.remaining() >= 8) {
            String id = "" + (char) b.get() + (char) b.get() + (char) b.get() + (char) b.get();
            int size = b.getInt();
            if (id.equals("fmt ")) {
                channels = b.getShort(b.position() + 2);
                if (b.getShort(b.position() + 14) != 16) throw new IllegalArgumentException("not 16-bit PCM: " + file);
            } else if (id.equals("data")) {
                short[] pcm = new short[Math.min(size, b.remaining()) / 2 / channels];
                for (int i = 0; i < pcm.length; i++) pcm[i] = b.getShort(b.position() + i * 2 * channels);
                return pcm;
            }
            b.position(b.position() + size + (size & 1));
        }
        throw new IllegalArgumentException("no data chunk: " + file);
    }

    /** The microphone: the WAV's samples, then silence, delivered at the recording's sample rate. */
    static final class WavSource implements ShadowAudioRecord.AudioRecordSource {
        private final short[] pcm;
        private final int rate;
        private int pos;

        WavSource(short[] pcm, int rate) {
            this.pcm = pcm;
            this.rate = rate;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++, pos++) data[offset + i] = pos < pcm.length ? pcm[pos] : 0;
            pace(size);
            return size;
        }

        private void pace(int samples) {
            try {
                Thread.sleep(samples * 1000L / rate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The device's geocoder: Robolectric's ShadowGeocoder keeps its address per Geocoder object,
     * and the app makes a new one for each fix, so the host's address is kept for all of them.
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        static volatile List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> all = addresses;
            return new ArrayList<>(all.subList(0, Math.min(maxResults, all.size())));
        }
    }

    /** The Dart caller's side of one call: prints the reply when it arrives. */
    static final class PrintingReply implements MethodChannel.Result {
        private final String label;

        PrintingReply(String label) {
            this.label = label;
        }

        @Override
        public void success(Object result) {
            print(label + ": " + show(result));
        }

        @Override
        public void error(String code, String message, Object details) {
            print(label + ": error " + code + " " + show(message) + (details == null ? "" : " " + show(details)));
        }

        @Override
        public void notImplemented() {
            print(label + ": not implemented");
        }
    }

    /** The Dart listener of one event channel: prints each event. */
    static final class PrintingSink implements EventChannel.EventSink {
        @Override
        public void success(Object event) {
            print("event " + show(event));
        }

        @Override
        public void error(String code, String message, Object details) {
            print("event error " + code + " " + show(message) + (details == null ? "" : " " + show(details)));
        }
    }
}
