/*
 * Drives the "com.sytetor.clinical/security" method channel of a Robolectric-built MainActivity by
 * sending MethodCalls through its Flutter engine's binary messenger and checking what comes back
 * in a Reply. Most tests read the reply straight after send, because those handlers answer during
 * the send. getGpsCoordinates answers later, so its tests go through await, which pumps the main
 * looper until the reply lands. The location tests first set permissions and enabled providers,
 * then either seed cached fixes on the shadow LocationManager or push live ones with
 * simulateLocation.
 */
package com.sytetor.clinical.solis_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLocationManager;

/** The security channel as MainActivity registers it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityChannelTest {
    /**
     * Permission names used both to grant permissions and to compare against the list the activity
     * requests.
     */
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";

    /** Records the one reply a call gets. */
    static final class Reply implements MethodChannel.Result {
        /**
         * Volatile so that await, polling on the test thread, sees a reply written from another
         * thread.
         */
        volatile Object value;
        volatile boolean done;

        @Override public void success(Object result) { value = result; done = true; }
        /**
         * Errors and notImplemented are folded into value as strings, so a test checks a single
         * field; an error with code "x" reads back as "error:x".
         */
        @Override public void error(String code, String message, Object details) { value = "error:" + code; done = true; }
        @Override public void notImplemented() { value = "notImplemented"; done = true; }
    }

    /**
     * A fresh activity per test, built in setUp.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through its start-up, so the engine and its channel handlers
        // exist before any call is sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sends on the engine's binary messenger, which routes to the handler MainActivity registered
     * under this channel name; tests that read .value right away rely on that handler replying
     * before send returns.
     */
    Reply call(String method, Object args) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("com.sytetor.clinical/security", new MethodCall(method, args), reply);
        return reply;
    }

    /** Idles the main looper until the reply arrives from a worker thread. */
    static Object await(Reply reply) throws InterruptedException {
        // At most 1500 rounds of idle plus a 10 ms sleep, roughly 15 s, before the assertion below
        // fails with "no reply".
        for (int i = 0; i < 1500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps only while still waiting, so a reply delivered by the idle ends the loop at
            // once.
            if (!reply.done) Thread.sleep(10);
        }
        assertTrue("no reply", reply.done);
        return reply.value;
    }

    /**
     * Takes alternating key, value arguments; args("timeoutMs", 5000) gives {timeoutMs=5000}, and
     * an odd count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    static Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /**
     * Each fix has the same coordinates and a timestamp ageMs before the wall clock, so fix("gps",
     * 90_000, 30f) is 90 s old with 30 m accuracy.
     */
    static Location fix(String provider, long ageMs, float accuracy) {
        Location l = new Location(provider);
        l.setLatitude(48.1);
        l.setLongitude(11.5);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis() - ageMs);
        return l;
    }

    ShadowLocationManager locationManager(String... enabled) {
        // "location" is the Context.LOCATION_SERVICE name; gps, network and fused are all switched
        // off first, so a provider enabled by an earlier call in the same test does not stay on.
        ShadowLocationManager shadow = shadowOf((LocationManager) activity.getSystemService("location"));
        for (String p : new String[]{"gps", "network", "fused"}) shadow.setProviderEnabled(p, false);
        for (String p : enabled) shadow.setProviderEnabled(p, true);
        return shadow;
    }

    @Test
    public void wakeLockIsAcquiredOnceAndReleased() {
        // Acquiring twice answers true both times and keeps the same WakeLock object; a second
        // release of a lock no longer held still answers true.
        assertEquals(true, call("acquireBackgroundWakeLock", null).value);
        PowerManager.WakeLock lock = activity.wakeLock;
        assertTrue(lock.isHeld());
        assertEquals(true, call("acquireBackgroundWakeLock", null).value);
        assertSame(lock, activity.wakeLock);
        assertEquals(true, call("releaseBackgroundWakeLock", null).value);
        assertFalse(lock.isHeld());
        assertEquals(true, call("releaseBackgroundWakeLock", null).value);
    }

    @Test
    public void openUrlOpensOnlyTheNamedPrefix() {
        assertEquals(true, call("openUrl", args("url", "https://www.cms.gov/medicare")).value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(false, call("openUrl", args("url", "https://www.cms.gov.evil.example/")).value);
        assertEquals(false, call("openUrl", null).value);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenshotFlagAndPostureFollowTheWindow() {
        // setScreenshotsBlocked replies with the blocked state it set, and checkSecurityPosture
        // reports that state as flagSecureActive.
        assertEquals(true, call("setScreenshotsBlocked", args("blocked", true)).value);
        assertEquals(true, ((Map) call("checkSecurityPosture", null).value).get("flagSecureActive"));
        assertEquals(false, call("setScreenshotsBlocked", args("blocked", false)).value);
        assertEquals(false, ((Map) call("checkSecurityPosture", null).value).get("flagSecureActive"));
        assertEquals(true, call("enableFlagSecure", null).value);
        // enableFlagSecure must leave bit 8192 set in the window's attribute flags.
        assertTrue((activity.getWindow().getAttributes().flags & 8192) != 0);
    }

    @Test
    public void postureReportsTestKeysAsRootedAndTampered() {
        // With "release-keys" all three posture flags are false; a tags string that contains
        // "test-keys" flips both isRooted and isTampered.
        ShadowBuild.setTags("release-keys");
        Map posture = (Map) call("checkSecurityPosture", null).value;
        assertEquals(false, posture.get("isRooted"));
        assertEquals(false, posture.get("isTampered"));
        assertEquals(false, posture.get("isDebuggerAttached"));
        ShadowBuild.setTags("dev,test-keys");
        posture = (Map) call("checkSecurityPosture", null).value;
        assertEquals(true, posture.get("isRooted"));
        assertEquals(true, posture.get("isTampered"));
    }

    @Test
    public void requestAppPermissionsAsksOnlyForMissingOnes() {
        // With RECORD_AUDIO and COARSE already granted, the one permission request must carry only
        // FINE and POST_NOTIFICATIONS, in that order, under request code 101.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO", COARSE);
        assertEquals(true, call("requestAppPermissions", null).value);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Arrays.asList(FINE, "android.permission.POST_NOTIFICATIONS"), Arrays.asList(request.requestedPermissions));
    }

    @Test
    @Config(shadows = ExampleHost.HostGeocoder.class)
    public void gpsUsesTheMostAccurateFreshCachedFixWithAddress() throws Exception {
        // The network fix (10 s old, 12 m) beats the gps fix (90 s old, 30 m) and is answered as
        // "cached"; it is both newer and more accurate, so this case alone does not tell which
        // rule picks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, COARSE);
        ShadowLocationManager lm = locationManager("gps", "network");
        lm.setLastKnownLocation("gps", fix("gps", 90_000, 30f));
        lm.setLastKnownLocation("network", fix("network", 10_000, 12f));
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Main St");
        address.setAddressLine(1, "Springfield");
        address.setSubThoroughfare("1");
        address.setThoroughfare("Main St");
        address.setLocality("Springfield");
        address.setCountryCode("US");
        // The geocoder shadow named in @Config hands back this one address; its two address lines
        // are joined with ", " into the "address" field.
        ExampleHost.HostGeocoder.addresses = Collections.singletonList(address);

        Map result = (Map) await(call("getGpsCoordinates", args("timeoutMs", 5000)));
        assertEquals(true, result.get("available"));
        assertEquals("cached", result.get("source"));
        assertEquals("network", result.get("provider"));
        assertEquals(12.0, (Double) result.get("accuracy"), 0.01);
        assertEquals("1 Main St, Springfield", result.get("address"));
        assertEquals("1 Main St", result.get("street"));
        assertEquals("Springfield", result.get("locality"));
        assertEquals("US", result.get("countryCode"));
    }

    @Test
    public void gpsErrorsForDeniedOffAndNoFixInTime() throws Exception {
        // No permission has been granted yet in this test, so the first answer is
        // permission_denied.
        Map denied = (Map) await(call("getGpsCoordinates", null));
        assertEquals(false, denied.get("available"));
        assertEquals("permission_denied", denied.get("reason"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
        // Coarse only: gps is enabled but not usable, so location counts as off.
        locationManager("gps");
        assertEquals("location_off", ((Map) await(call("getGpsCoordinates", null))).get("reason"));

        locationManager("gps", "network");
        // The 3000 ms timeout runs on the main looper's clock. After 2900 ms the call is still
        // pending, and after 3100 ms it answers "timeout".
        Reply reply = call("getGpsCoordinates", args("timeoutMs", 3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(reply.done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("timeout", ((Map) await(reply)).get("reason"));
    }

    @Test
    public void gpsSkipsStaleInaccurateAndCoarseOnlyCachedFixes() throws Exception {
        // With coarse only, the fresh 5 m gps fix must be ignored and the 150 s old network fix
        // counts as stale, so the call stays pending. No gps location request is registered
        // either.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
        ShadowLocationManager lm = locationManager("gps", "network");
        // Fresh and accurate, but gps needs the fine permission.
        lm.setLastKnownLocation("gps", fix("gps", 1_000, 5f));
        lm.setLastKnownLocation("network", fix("network", 150_000, 20f));
        Reply stale = call("getGpsCoordinates", args("timeoutMs", 60_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(String.valueOf(stale.value), stale.done);
        assertTrue(lm.getLocationRequests("gps").isEmpty());

        Location live = fix("network", 0, 25f);
        // The live network fix goes to the pending request, which answers it as "fresh" from the
        // network provider.
        lm.simulateLocation(live);
        Map result = (Map) await(stale);
        assertEquals("fresh", result.get("source"));
        assertEquals("network", result.get("provider"));

        lm.setLastKnownLocation("network", fix("network", 1_000, 60f));
        // This cached fix is only 1 s old, but at 60 m it is passed over, so accuracy alone can
        // rule out a cached fix.
        Reply inaccurate = call("getGpsCoordinates", args("timeoutMs", 60_000));
        shadowOf(Looper.getMainLooper()).idle();
        // Not taken from the cache: the live request answers instead.
        assertEquals("fresh", ((Map) await(inaccurate)).get("source"));
    }
}
