package app.core;

/** Told when an API client fails to connect. */
public interface FailureListener {
}
