/*
 * Thrown when a value is of none of the kinds a choice knows (a media request, an audio format).
 */
package app.core;

public final class UnsupportedFormatException extends RuntimeException {
    public UnsupportedFormatException() {
    }
}
