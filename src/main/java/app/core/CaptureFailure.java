package app.core;

/** A capture engine failed: origin names the step, error is the cause and detail adds context. */
public final class CaptureFailure implements CaptureOutcome {
    public final Object origin;
    public final Throwable error;
    public final Object detail;

    public CaptureFailure(Object origin, Throwable error, Object detail) {
        this.origin = origin;
        this.error = error;
        this.detail = detail;
    }
}
