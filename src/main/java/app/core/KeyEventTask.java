/*
 * Captures a key event together with its responder, key pair and timestamp, so the responder call
 * can run later as a Runnable. The kind value chooses which of two static KeyEmbedderResponder
 * methods receives these four arguments.
 */
package app.core;

import android.view.KeyEvent;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;

public final class KeyEventTask implements Runnable {
    public final long timestamp;
    public final KeyEmbedderResponder responder;
    public final KeyEvent event;
    public final int kind;
    public final KeyboardMap.KeyPair keyPair;

    public KeyEventTask(KeyEmbedderResponder keyEmbedderResponder, KeyboardMap.KeyPair keyPair, long timestamp, KeyEvent keyEvent, int kind) {
        this.kind = kind;
        this.responder = keyEmbedderResponder;
        this.keyPair = keyPair;
        this.timestamp = timestamp;
        this.event = keyEvent;
    }

    @Override
    public final void run() {
        long timestamp = this.timestamp;
        KeyEvent keyEvent = this.event;
        KeyEmbedderResponder keyEmbedderResponder = this.responder;
        KeyboardMap.KeyPair keyPair = this.keyPair;
        // Kind 0 selects b; every other value, not only 1, selects a.
        switch (this.kind) {
            case 0:
                KeyEmbedderResponder.b(keyEmbedderResponder, keyPair, timestamp, keyEvent);
                break;
            default:
                KeyEmbedderResponder.a(keyEmbedderResponder, keyPair, timestamp, keyEvent);
                break;
        }
    }
}
