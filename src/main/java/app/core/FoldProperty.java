/*
 * A named value of a folding feature: its type (FOLD, HINGE) or its state (FLAT, HALF_OPENED).
 */
package app.core;

public final class FoldProperty {
    public static final FoldProperty FOLD = new FoldProperty("FOLD");
    public static final FoldProperty HINGE = new FoldProperty("HINGE");
    public static final FoldProperty FLAT = new FoldProperty("FLAT");
    public static final FoldProperty HALF_OPENED = new FoldProperty("HALF_OPENED");

    public final String description;

    private FoldProperty(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
