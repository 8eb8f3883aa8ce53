/*
 * Stand-in for the Flutter engine's io.flutter.embedding.android.KeyEmbedderResponder (the Flutter
 * engine is not served by any registry here). The two static helpers that a deferred KeyEventTask
 * runs synthesize a key event for one key pair: a() a press, b() a release. The responder keeps
 * the keys it currently reports as pressed.
 */
package io.flutter.embedding.android;

import android.view.KeyEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyEmbedderResponder {

    /** Physical key to logical key, for every key reported as pressed. */
    public final Map<Long, Long> pressed = new LinkedHashMap<>();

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
    }
}
