package app.core;

/** The remote service could not be reached. */
public final class RetryableException extends Exception {
    public RetryableException(String message) {
        super(message);
    }
}
