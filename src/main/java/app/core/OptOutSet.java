package app.core;

/** The verdicts one token request opts out of (OptOutCollection flags). */
public final class OptOutSet {
    public static final OptOutSet EMPTY = new OptOutSet(OptOutCollection.FLAGS);

    public final int flags;

    public OptOutSet(int flags) {
        this.flags = flags;
    }
}
