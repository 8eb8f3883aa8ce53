package app.core;

/** Receives the events of a capture engine. */
public interface CaptureEventReceiver {
    void onCaptureEvent(Object engine, CaptureOutcome event);
}
