package app.core;

public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the consumed insets forces their class to be initialised.
        InsetsImpl consumedImpl = InsetsCompat.CONSUMED.impl;
    }
}
