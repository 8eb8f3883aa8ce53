/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel (the Flutter engine is
 * not served by any registry here). A named stream from native code to Dart: native code attaches
 * a StreamHandler; when the Dart side listens, the handler gets the sink to send events into.
 */
package io.flutter.plugin.common;

public final class EventChannel {

    /** Where native code sends the stream's events. */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }

    /** Native code's side of the stream: told when Dart starts and stops listening. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Attaches the handler under this channel's name; null detaches it. */
    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }
}
