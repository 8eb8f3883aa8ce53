/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the Flutter engine
 * is not served by any registry here). Instead of encoding messages for a Dart isolate, it keeps
 * each channel's native handler by channel name, so that the Dart side's stand-in (the example
 * host or a test) can send a MethodCall and get the reply, listen on an event channel, and read,
 * in order, the calls native code sends to Dart with MethodChannel.invokeMethod.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BinaryMessenger {

    /** One call that native code sent to Dart. */
    public static final class SentCall {
        public final String channel;
        public final MethodCall call;

        SentCall(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }

        @Override
        public String toString() {
            return channel + " " + call.method + " " + call.arguments;
        }
    }

    public final Map<String, MethodChannel.MethodCallHandler> methodHandlers =
            Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, EventChannel.StreamHandler> streamHandlers =
            Collections.synchronizedMap(new LinkedHashMap<>());
    /** Calls native code sent to Dart, oldest first; native code may send from any thread. */
    public final List<SentCall> sent = Collections.synchronizedList(new ArrayList<>());

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    void recordSent(String channel, MethodCall call) {
        sent.add(new SentCall(channel, call));
    }

    /**
     * Dart side: calls the channel's handler. A channel without a handler answers notImplemented,
     * and an exception thrown by the handler answers an "error" reply, as a Dart caller would see.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }

    /** Dart side: starts listening on an event channel; false when no handler is attached. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(arguments, sink);
        return true;
    }
}
