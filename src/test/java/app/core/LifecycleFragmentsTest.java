/*
 * Robolectric tests that drive real activity and fragment lifecycles and check what the lifecycle
 * pieces report. They cover the process-wide tracker fed by activity callbacks, a report fragment
 * feeding an activity's own registry and a bridge observer, a fragment owner delegate, and a value
 * holder that dispatches only on the main thread. Observers append to the shared `seen` list.
 * Delayed work only runs when a test advances the main looper with `idle`.
 */
package app.core;

import static app.core.LifecycleEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleFragmentsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<LifecycleEvent> seen = new ArrayList<>();

    /**
     * The delayed pause is posted to the main looper and only runs when its clock is advanced
     * here. Without this call no delayed event would ever appear.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Must run before any activity is built, because only activities created after the callbacks
     * are registered feed the tracker.
     */
    private void trackProcess() {
        ForegroundTracker tracker = new ForegroundTracker();
        // The handler is bound to the main looper so that `idle` decides when the tracker's
        // delayed pause runs.
        tracker.handler = new Handler(Looper.getMainLooper());
        tracker.getLifecycle().addObserver((source, event) -> seen.add(event));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCallbacks(tracker));
    }

    @Test
    public void processLifecycleFollowsActivitiesWithDelayedPause() {
        trackProcess();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of(ON_CREATE, ON_START, ON_RESUME), seen);
        seen.clear();
        activity.pause();
        // The pause only reaches observers once 700 ms have passed: at 699 ms nothing has arrived,
        // and one more millisecond brings ON_PAUSE.
        idle(699);
        assertTrue(seen.isEmpty());
        idle(1);
        assertEquals(List.of(ON_PAUSE), seen);
        // `seen` was not cleared after the pause, so the expected list keeps the earlier ON_PAUSE
        // ahead of the stop, start and resume events.
        activity.stop().start().resume();
        assertEquals(List.of(ON_PAUSE, ON_STOP, ON_START, ON_RESUME), seen);
    }

    @Test
    public void quickPauseResumeAndStopBeforeDelayReportNoPause() {
        trackProcess();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        seen.clear();
        activity.pause();
        idle(300);
        // A resume 300 ms into the 700 ms delay cancels the pending pause, and 2000 more ms still
        // report nothing.
        activity.resume();
        idle(2000);
        assertTrue(seen.isEmpty());
        // Stopped before the delayed pause ran: ON_STOP only comes with it.
        activity.pause().stop();
        // No event arrives at stop time; ON_PAUSE and ON_STOP arrive together, in that order, only
        // once the 700 ms delay runs out.
        assertTrue(seen.isEmpty());
        idle(700);
        assertEquals(List.of(ON_PAUSE, ON_STOP), seen);
    }

    /**
     * The activity supplies its own registry, and the report fragment installed in `onCreate` is
     * what moves that registry through its states.
     */
    public static class OwnedActivity extends Activity implements EventSource {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        protected void onCreate(Bundle state) {
            super.onCreate(state);
            ActivityLifecycleUtils.installReportFragment(this);
            // The install is repeated on purpose; the event list asserted at the end of the test
            // shows each event only once.
            ActivityLifecycleUtils.installReportFragment(this);
        }

        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void reportFragmentDrivesActivityRegistryAndBridge() {
        List<Object> updates = new ArrayList<>();
        // Each update the registry makes logs "update"; three are expected by the time the
        // activity is destroyed.
        ObserverRegistry menu = new ObserverRegistry(() -> updates.add("update"));
        ObserverHandle entry = new ObserverHandle() { };
        ActivityController<OwnedActivity> controller = Robolectric.buildActivity(OwnedActivity.class).create();
        OwnedActivity activity = controller.get();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"));
        assertEquals(TargetState.CREATED, activity.registry.getCurrentState());
        activity.registry.addObserver(new LifecycleBridge(menu, TargetState.RESUMED, entry));
        // This observer is added while the registry is already CREATED, yet `seen` later starts
        // with ON_CREATE, so a new observer is brought up to the current state.
        activity.registry.addObserver((source, event) -> seen.add(event));
        controller.start().resume();
        // Once resumed, the bridge targeting RESUMED has put exactly its entry into the menu
        // registry; the pause takes it out again.
        assertEquals(List.of(entry), new ArrayList<Object>(menu.observers));
        controller.pause();
        assertTrue(menu.observers.isEmpty());
        controller.stop().destroy();
        assertEquals(List.of("update", "update", "update"), updates);
        assertEquals(List.of(ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY), seen);
    }

    public static class Holder extends ViewHolder { }

    @Test
    public void fragmentOwnerInitialisesOnceAndFillsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Holder fragment = new Holder();
        // `commitNow` attaches the fragment at once, so the owner delegate below sees an attached
        // fragment.
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        List<String> setups = new ArrayList<>();
        FragmentOwnerDelegate owner = new FragmentOwnerDelegate(fragment, new ViewModelStorage(), new DelayedPauseTask(new MethodChannel.Result() {
            public void success(Object r) { }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { setups.add("setup"); }
        }, 7));
        // Both accessors go through the delegate's setup, yet `notImplemented` is reached only
        // once: setup runs a single time.
        owner.getLifecycle();
        owner.getSavedStateRegistry();
        assertEquals(List.of("setup"), setups);
        // The extras hold the application, the fragment as registry owner and the delegate as
        // store owner. The fragment was given no arguments, and the map has no default-args key.
        java.util.Map extras = owner.getDefaultViewModelCreationExtras().map;
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication(), fragment, owner, false), Arrays.asList(extras.get(ExtrasKey.APPLICATION),
                extras.get(SavedStateKeys.REGISTRY_OWNER), extras.get(SavedStateKeys.STORE_OWNER), extras.containsKey(SavedStateKeys.DEFAULT_ARGS)));
    }

    @Test
    public void valueHolderDispatchesNewVersionsOnMainThreadOnly() throws Exception {
        ValueHolder holder = new ValueHolder();
        List<Object> values = new ArrayList<>();
        // The observer starts at version -1; both values set afterwards reach it in order.
        holder.observers.put(v -> values.add(v), -1);
        holder.setValue("a");
        holder.setValue("b");
        assertEquals(List.of("a", "b"), values);
        Throwable[] thrown = new Throwable[1];
        // If `assertThrows` failed off the main thread, its AssertionError would land in
        // `thrown[0]`. The null check and the unchanged "b" confirm the off-thread set both threw
        // and left the value alone.
        Thread thread = new Thread(() -> assertThrows(IllegalStateException.class, () -> holder.setValue("c")));
        thread.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        thread.start();
        thread.join();
        assertNull(thrown[0]);
        assertEquals("b", holder.getValue());
    }
}
