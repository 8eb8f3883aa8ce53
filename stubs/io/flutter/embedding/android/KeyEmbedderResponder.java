/*
 * Stand-in for the Flutter engine's io.flutter.embedding.android.KeyEmbedderResponder (the Flutter
 * engine is not served by any registry here). The two static helpers that a deferred KeyEventTask
 * runs synthesize a key event for one key pair: a() a press, b() a release. The responder keeps
 * the keys it currently reports as pressed and the synthesized events in order.
 */
package io.flutter.embedding.android;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyEmbedderResponder {

    /** One synthesized key event. */
    public static final class SynthesizedEvent {
        public final boolean down;
        public final long timestamp;
        public final long physicalKey;
        public final long logicalKey;

        SynthesizedEvent(boolean down, long timestamp, long physicalKey, long logicalKey) {
            this.down = down;
            this.timestamp = timestamp;
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }

    /** Physical key to logical key, for every key reported as pressed. */
    public final Map<Long, Long> pressed = new LinkedHashMap<>();
    public final List<SynthesizedEvent> events = new ArrayList<>();

    /** Synthesizes a press of the pair's key. */
    public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair keyPair, long timestamp, KeyEvent event) {
        responder.synthesize(true, keyPair, timestamp);
    }

    /** Synthesizes a release of the pair's key. */
    public static void b(KeyEmbedderResponder responder, KeyboardMap.KeyPair keyPair, long timestamp, KeyEvent event) {
        responder.synthesize(false, keyPair, timestamp);
    }

    private void synthesize(boolean down, KeyboardMap.KeyPair keyPair, long timestamp) {
        if (down) {
            pressed.put(keyPair.physicalKey, keyPair.logicalKey);
        } else {
            pressed.remove(keyPair.physicalKey);
        }
        events.add(new SynthesizedEvent(down, timestamp, keyPair.physicalKey, keyPair.logicalKey));
    }
}
