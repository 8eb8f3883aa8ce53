/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.BasicMessageChannel (the Flutter
 * engine is not served by any registry here): only its Reply callback type is used.
 */
package io.flutter.plugin.common;

public final class BasicMessageChannel {

    /** Receives the other side's reply to one message. */
    public interface Reply {
        void reply(Object reply);
    }

    private BasicMessageChannel() {
    }
}
