package app.core;

/** The value ranges of the proto messages' enum fields; STATE_VERIFIER accepts states 0 to 2. */
public final class EnumVerifiers {
    public static final EnumVerifiers STATE_VERIFIER = new EnumVerifiers(0, 2);

    public final int min;
    public final int max;

    public EnumVerifiers(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
