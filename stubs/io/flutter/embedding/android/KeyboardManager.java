/*
 * Stand-in for the Flutter engine's io.flutter.embedding.android.KeyboardManager (the Flutter
 * engine is not served by any registry here): only the callback type a responder answers through.
 */
package io.flutter.embedding.android;

public final class KeyboardManager {

    public interface Responder {
        /** Told whether the framework handled one key event. */
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean handled);
        }
    }

    private KeyboardManager() {
    }
}
