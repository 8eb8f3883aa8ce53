package app.core;

import io.flutter.plugin.common.MethodChannel;

/** A recording plugin session: channel is its method channel to Dart. */
public final class RecognizerSession {
    public final MethodChannel channel;

    public RecognizerSession(MethodChannel channel) {
        this.channel = channel;
    }

    /**
     * Answers the call with an error: code "-1", the exception's message (its text when it has
     * none) and the cause's text, or null without a cause.
     */
    public static void reportFailure(ResultCallback callback, Exception error) {
        String message = error.getMessage();
        if (message == null) {
            message = error.toString();
        }
        Throwable cause = error.getCause();
        callback.result.error("-1", message, cause != null ? cause.toString() : null);
    }
}
