package app.core;

/** An event of a capture engine, passed to its CaptureEventReceiver. */
public interface CaptureOutcome {
}
