package com.sytetor.clinical.solis_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import app.core.IntegrityManagerFactory;
import app.core.IntegrityServiceClient;

import com.android.vending.IntegrityService;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** requestToken on the integrity channel, through the Play Integrity client and the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntegrityChannelTest {
    MainActivity activity;
    ShadowApplication app;

    @Before
    public void setUp() {
        // The manager is process-wide; each test's application is new.
        IntegrityManagerFactory.instance = null;
        app = shadowOf(RuntimeEnvironment.getApplication());
        bindPlay(new IntegrityService());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The device's part: Play's integrity service answers a bind with this binder. */
    void bindPlay(IntegrityService service) {
        app.setComponentNameAndServiceForBindService(
                new ComponentName(IntegrityServiceClient.SERVICE_PACKAGE, IntegrityService.class.getName()), service);
    }

    Object call(String method, Object number, String hash) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        if (number != null) args.put("cloudProjectNumber", number);
        if (hash != null) args.put("requestHash", hash);
        SecurityChannelTest.Reply reply = new SecurityChannelTest.Reply();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("com.sytetor.clinical/integrity", new MethodCall(method, args), reply);
        return SecurityChannelTest.await(reply);
    }

    Object token(Object number, String hash) throws InterruptedException {
        return call("requestToken", number, hash);
    }

    @Test
    public void requestTokenAnswersTheServiceToken() throws Exception {
        Object token = token(123456789012L, "a1b2c3");
        assertTrue(String.valueOf(token), token instanceof String && ((String) token).matches("[A-Za-z0-9_-]{43}"));
        assertNotEquals(token, token(123456789012L, "d4e5f6"));
    }

    @Test
    public void badArgumentsAndOtherMethods() throws Exception {
        assertEquals("error:BAD_ARGS", token(null, "h"));
        assertEquals("error:BAD_ARGS", token(0, "h"));
        assertEquals("error:BAD_ARGS", token(-5L, "h"));
        assertEquals("error:BAD_ARGS", token("12x", "h"));
        assertEquals("error:BAD_ARGS", token("0", "h"));
        assertEquals("error:BAD_ARGS", token(42, ""));
        assertEquals("error:BAD_ARGS", token(42, null));
        assertEquals("notImplemented", call("prepare", 42, "h"));
    }

    @Test
    public void stringNumberAndProviderReuse() throws Exception {
        Object first = token("123", "h");
        // Same number: the kept provider (same session) is re-used, so the same token comes back.
        assertEquals(first, token(123, "h"));
        Object other = token(456, "h");
        assertNotEquals(first, other);
        // The requester keeps one provider: 123 is prepared anew, in a new session.
        Object again = token(123, "h");
        assertTrue(again instanceof String);
        assertNotEquals(first, again);
    }

    @Test
    public void prepareAndRequestFailures() throws Exception {
        // No binder from the bind: prepare fails.
        app.setComponentNameAndServiceForBindService(null, null);
        assertEquals("error:PREPARE_FAILED", token(7, "h"));
        // Play's service is back; a token comes.
        bindPlay(new IntegrityService());
        Object first = token(7, "h");
        assertTrue(first instanceof String);
        // A restarted service does not know the kept session: the request fails and the provider is dropped,
        // so the next call prepares a new session.
        bindPlay(new IntegrityService());
        assertEquals("error:REQUEST_FAILED", token(7, "h"));
        Object next = token(7, "h");
        assertTrue(next instanceof String);
        assertNotEquals(first, next);
    }
}
