package app.core;

/** The default enum value of the recognizer options' mode field. */
public final class Defaults {
    public static final Integer DEFAULT_VALUE = 0;

    private Defaults() {
    }
}
