package app.core;

/** A failure of the integrity API with its status code. */
public final class StatusCodeException extends Exception {
    public final int statusCode;

    public StatusCodeException(int statusCode, Exception cause) {
        super("Integrity API error (" + statusCode + ")", cause);
        this.statusCode = statusCode;
    }
}
