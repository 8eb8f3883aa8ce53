package app.core;

/** Receives the value of a finished call. */
public interface ResultReceiver {
    void invoke(Object value);
}
