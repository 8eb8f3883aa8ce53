package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleFragmentsTest {
    private final List<LifecycleEvent> seen = new ArrayList<>();

    private ForegroundTracker trackedProcess() {
        ForegroundTracker tracker = new ForegroundTracker();
        tracker.handler = new Handler(Looper.getMainLooper());
        tracker.getLifecycle().addObserver((source, event) -> seen.add(event));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCallbacks(tracker));
        return tracker;
    }

    @Test
    public void processLifecycleFollowsActivitiesWithDelayedPause() {
        trackedProcess();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of(LifecycleEvent.ON_CREATE, LifecycleEvent.ON_START, LifecycleEvent.ON_RESUME), seen);
        seen.clear();
        activity.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(699));
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(LifecycleEvent.ON_PAUSE), seen);
        activity.stop();
        activity.start().resume();
        assertEquals(List.of(LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_STOP, LifecycleEvent.ON_START, LifecycleEvent.ON_RESUME), seen);
    }

    @Test
    public void quickPauseResumeAndStopBeforeDelayReportNoPause() {
        trackedProcess();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        seen.clear();
        activity.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(seen.isEmpty());
        // Stopped before the delayed pause ran: ON_STOP only comes with it.
        activity.pause().stop();
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(List.of(LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_STOP), seen);
    }

    public static class OwnedActivity extends Activity implements EventSource {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            ActivityLifecycleUtils.installReportFragment(this);
            ActivityLifecycleUtils.installReportFragment(this);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void reportFragmentDrivesActivityRegistryAndBridge() {
        List<Object> updates = new ArrayList<>();
        ObserverRegistry menu = new ObserverRegistry(() -> updates.add("update"));
        ObserverHandle entry = new ObserverHandle() { };
        ActivityController<OwnedActivity> controller = Robolectric.buildActivity(OwnedActivity.class).create();
        OwnedActivity activity = controller.get();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"));
        assertEquals(TargetState.CREATED, activity.registry.getCurrentState());
        activity.registry.addObserver(new LifecycleBridge(menu, TargetState.RESUMED, entry));
        activity.registry.addObserver((source, event) -> seen.add(event));
        controller.start().resume();
        assertEquals(List.of(entry), new ArrayList<Object>(menu.observers));
        controller.pause();
        assertTrue(menu.observers.isEmpty());
        controller.stop().destroy();
        assertEquals(List.of("update", "update", "update"), updates);
        assertEquals(List.of(LifecycleEvent.ON_CREATE, LifecycleEvent.ON_START, LifecycleEvent.ON_RESUME, LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_STOP, LifecycleEvent.ON_DESTROY), seen);
    }

    @Test
    public void bridgeStatesWithoutPairAndDestroyRemoval() {
        List<Object> updates = new ArrayList<>();
        ObserverRegistry menu = new ObserverRegistry(() -> updates.add("update"));
        ObserverHandle entry = new ObserverHandle() { };
        LifecycleBridge initialized = new LifecycleBridge(menu, TargetState.INITIALIZED, entry);
        for (LifecycleEvent event : List.of(LifecycleEvent.ON_CREATE, LifecycleEvent.ON_START, LifecycleEvent.ON_STOP)) {
            initialized.onStateChanged(null, event);
        }
        assertTrue(updates.isEmpty());
        LifecycleBridge created = new LifecycleBridge(menu, TargetState.CREATED, entry);
        created.onStateChanged(null, LifecycleEvent.ON_CREATE);
        assertEquals(1, menu.observers.size());
        created.onStateChanged(null, LifecycleEvent.ON_DESTROY);
        assertTrue(menu.observers.isEmpty());
        assertEquals(2, updates.size());
    }

    public static class Holder extends ViewHolder { }

    @Test
    public void fragmentOwnerInitialisesOnceAndFillsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Holder fragment = new Holder();
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        List<String> setups = new ArrayList<>();
        MethodChannel.Result setup = new MethodChannel.Result() {
            public void success(Object r) { }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { setups.add("setup"); }
        };
        FragmentOwnerDelegate owner = new FragmentOwnerDelegate(fragment, new ViewModelStorage(), new DelayedPauseTask(setup, 7));
        assertSame(owner.getLifecycle(), owner.getLifecycle());
        assertTrue(owner.getSavedStateRegistry().attached);
        owner.dispatchLifecycleEvent(LifecycleEvent.ON_START);
        assertTrue(owner.getSavedStateRegistry().savingAllowed);
        assertEquals(List.of("setup"), setups);
        java.util.Map extras = owner.getDefaultViewModelCreationExtras().map;
        assertSame(RuntimeEnvironment.getApplication(), extras.get(ExtrasKey.APPLICATION));
        assertSame(fragment, extras.get(SavedStateKeys.REGISTRY_OWNER));
        assertSame(owner, extras.get(SavedStateKeys.STORE_OWNER));
        assertFalse(extras.containsKey(SavedStateKeys.DEFAULT_ARGS));
    }

    @Test
    public void valueHolderDispatchesNewVersionsOnMainThreadOnly() throws Exception {
        ValueHolder holder = new ValueHolder();
        List<Object> values = new ArrayList<>();
        holder.observeForever(v -> values.add(v));
        holder.setValue("a");
        holder.setValue("b");
        assertEquals(List.of("a", "b"), values);
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                holder.setValue("c");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        thread.join();
        assertTrue(thrown[0] instanceof IllegalStateException);
        assertEquals("b", holder.getValue());
    }
}
