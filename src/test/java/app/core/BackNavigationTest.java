/*
 * Checks the back dispatcher's rules: which registered callback hears the start of a gesture, how
 * priority registrations are deduplicated and limited, and the index bounds of a navigation
 * history. Recorder keeps each start event it is given, so a test can count deliveries.
 */
package app.core;

import static org.junit.Assert.*;

import android.window.BackEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {
    /**
     * Keeps every start event it receives, so a test can check who was told and how often.
     */
    static final class Recorder extends PriorityBackCallback {
        final List<CompatBackEvent> started = new ArrayList<>();

        Recorder(boolean enabled) {
            super(enabled);
        }

        @Override
        public void handleOnBackStarted(CompatBackEvent event) {
            started.add(event);
        }
    }

    /**
     * Each test gets a new dispatcher, because JUnit builds a fresh instance for every test
     * method.
     */
    private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new DispatcherOwner() { });

    // The five-argument BackEvent that BackEventFactory calls exists from API 36 on.
    @Test
    @Config(sdk = 36)
    public void gestureStartGoesToLatestEnabledCallbackOnce() {
        Recorder plain = new Recorder(true);
        Recorder latest = new Recorder(true);
        Recorder overlay = new Recorder(false);
        dispatcher.addCallback(plain);
        dispatcher.addCallbackWithPriority(latest, 1);
        dispatcher.addCallbackWithPriority(overlay, 0);
        BackEvent event = BackEventFactory.createBackEvent(12f, 340f, 0.25f, BackEvent.EDGE_LEFT, 987L);
        // Only latest hears the start, even though plain is the one passed in: latest is the last
        // enabled registration, and overlay is disabled.
        dispatcher.startBackNavigation(plain, event);
        assertEquals(1, latest.started.size());
        CompatBackEvent compat = latest.started.get(0);
        // The compat event copies the touch point, progress and edge from the platform event.
        assertEquals(List.of(12f, 340f, 0.25f), List.of(compat.touchX, compat.touchY, compat.progress));
        assertEquals(BackEvent.EDGE_LEFT, compat.swipeEdge);
        // The started event the stack emits keeps the platform event, frame time included.
        BackEvent emitted = ((BackStartedEvent) dispatcher.stack.events.value).event;
        assertEquals(987L, emitted.getFrameTimeMillis());
        assertSame(plain, dispatcher.stack.activeCallback);
        // The passed callback becomes the active one, and state reads -1 while the gesture runs.
        assertEquals(-1, dispatcher.stack.state);
        // A gesture already in progress ignores further starts.
        overlay.enabled = true;
        dispatcher.startBackNavigation(overlay, event);
        assertTrue(overlay.started.isEmpty());
        assertSame(plain, dispatcher.stack.activeCallback);
    }

    @Test
    public void registrationRulesAndOverlayPrecedence() {
        Recorder overlay = new Recorder(true);
        Recorder other = new Recorder(true);
        dispatcher.addCallbackWithPriority(overlay, 0);
        dispatcher.addCallbackWithPriority(overlay, 1);
        dispatcher.addCallback(other);
        dispatcher.addCallback(other);
        // A second registration of the same callback is ignored, even with a different priority,
        // so two registrations remain.
        assertEquals(2, dispatcher.stack.registrations.size());
        // Looking up -1 gives the registration that holds overlay.
        assertSame(overlay, dispatcher.stack.find(-1).switchable);
        try {
            // Priority 2 is refused, and the message names the value.
            dispatcher.addCallbackWithPriority(new Recorder(true), 2);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Unsupported priority value: 2", expected.getMessage());
        }
        // Without an event the gesture is taken but nothing is told.
        dispatcher.startBackNavigation(other, null);
        assertEquals(-1, dispatcher.stack.state);
        assertTrue(overlay.started.isEmpty());
        assertNull(dispatcher.stack.events.value);
    }

    @Test
    public void historyIndexMustBeWithinList() {
        // An empty history equals index -1 over an empty list.
        assertEquals(new NavigationEventHistory(), new NavigationEventHistory(-1, new ArrayList()));
        assertNotEquals(new NavigationEventHistory(1, List.of("a", "b", "c")), new NavigationEventHistory(2, List.of("a", "b", "c")));
        // Each row is an index, a list and the expected range; valid indices run from 0 to size -
        // 1, so an empty list gives 0..-1.
        for (Object[] bad : new Object[][] {{3, List.of("a", "b", "c"), "0..2"}, {0, List.of(), "0..-1"}}) {
            try {
                new NavigationEventHistory((Integer) bad[0], (List) bad[1]);
                fail();
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().endsWith("bounds = '" + bad[2] + "'."));
            }
        }
    }
}
