package app.core;

/** Holds the first error a task met, or null; a later failure is reported as this one. */
public final class ErrorHolder {
    public Throwable error;
}
