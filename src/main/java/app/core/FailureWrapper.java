package app.core;

/** A failed result as passed to resumeWith: cause is the error. */
public final class FailureWrapper {
    public final Throwable cause;

    public FailureWrapper(Throwable cause) {
        this.cause = cause;
    }
}
