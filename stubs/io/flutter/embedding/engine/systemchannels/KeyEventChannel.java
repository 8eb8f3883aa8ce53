/*
 * Stand-in for the Flutter engine's io.flutter.embedding.engine.systemchannels.KeyEventChannel
 * (the Flutter engine is not served by any registry here): the handler of the framework's answer
 * to a key event, and the static helper that turns the reply message into that answer.
 */
package io.flutter.embedding.engine.systemchannels;

import java.util.Map;

import org.json.JSONObject;

public final class KeyEventChannel {

    /** Told whether the framework handled the key event. */
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean handled);
    }

    /**
     * Passes the framework's reply to the handler: a Boolean as it is, a message (JSON object or
     * map) by its "handled" entry; no reply means not handled.
     */
    public static void a(EventResponseHandler handler, Object reply) {
        boolean handled = false;
        if (reply instanceof Boolean) {
            handled = (Boolean) reply;
        } else if (reply instanceof JSONObject) {
            handled = ((JSONObject) reply).optBoolean("handled", false);
        } else if (reply instanceof Map) {
            handled = Boolean.TRUE.equals(((Map<?, ?>) reply).get("handled"));
        }
        handler.onFrameworkResponse(handled);
    }

    private KeyEventChannel() {
    }
}
