package app.core;

/** Told of a recording's failures; silent failures are not reported to the user. */
public interface RecordingListener {
    void handleFailure(boolean silent, Throwable error, CallbackToken token);
}
