package app.core;

/** A value failed a specification check. */
public final class SpecificationException extends Exception {
    public SpecificationException(String message) {
        super(message);
    }
}
