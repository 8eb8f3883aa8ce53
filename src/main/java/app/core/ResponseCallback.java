package app.core;

/** Told when an asynchronous call succeeds, with its value. */
public interface ResponseCallback {
    void onSuccess(Object value);
}
