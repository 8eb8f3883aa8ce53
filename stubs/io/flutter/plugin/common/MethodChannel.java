/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel (the Flutter engine is
 * not served by any registry here). A named channel on a BinaryMessenger: native code attaches a
 * handler for calls coming from Dart, and sends calls to Dart with invokeMethod, which the
 * messenger records in order for the Dart side's stand-in (the example host or a test) to read.
 */
package io.flutter.plugin.common;

public final class MethodChannel {

    /** The reply to one method call: exactly one of these is meant to be called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Native code's handler of calls that Dart makes on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Attaches the handler under this channel's name; null detaches it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Sends a call to the Dart side; the messenger records it. */
    public void invokeMethod(String method, Object arguments) {
        messenger.recordSent(name, new MethodCall(method, arguments));
    }
}
