package app.core;

/** Verdicts a token request can opt out of, as bit flags. */
public final class OptOutCollection {
    /** No verdict opted out. */
    public static final int FLAGS = 0;

    private OptOutCollection() {
    }
}
