/*
 * Starts MainActivity under Robolectric and checks, through the messenger's handler maps, which
 * method and event channels its engine registers. It also checks that RecordingService.onStop is
 * set while the activity lives, and that teardown clears it and drops only the recording channel.
 */
package com.sytetor.clinical.solis_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersChannelsAndTearDownClearsStopCallback() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger messenger = controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Compared as sets, so the order the handler map keeps its keys in does not matter, but a
        // channel added or renamed must be added here too.
        assertEquals(new HashSet<>(Arrays.asList("com.sytetor.clinical/integrity", "com.sytetor.clinical/recording",
                        "com.sytetor.clinical/security", "com.sytetor.clinical/speech")),
                new HashSet<>(messenger.methodHandlers.keySet()));
        assertEquals(new HashSet<>(Arrays.asList("com.sytetor.clinical/speech/events")),
                new HashSet<>(messenger.streamHandlers.keySet()));
        assertNotNull(RecordingService.onStop);

        controller.pause().stop().destroy();
        // After this is cleared, a Stop from the service sends nothing to Dart, as
        // RecordingChannelTest checks.
        assertNull(RecordingService.onStop);
        // The recording channel is detached with the engine; the others stay as the code leaves them.
        assertEquals(new HashSet<>(Arrays.asList("com.sytetor.clinical/integrity", "com.sytetor.clinical/security",
                        "com.sytetor.clinical/speech")),
                new HashSet<>(messenger.methodHandlers.keySet()));
    }
}
