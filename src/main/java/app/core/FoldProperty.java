/*
 * A named value of a folding feature: its type (FOLD, HINGE) or its state (FLAT).
 */
package app.core;

public final class FoldProperty {
    public static final FoldProperty FOLD = new FoldProperty("FOLD");
    public static final FoldProperty HINGE = new FoldProperty("HINGE");
    public static final FoldProperty FLAT = new FoldProperty("FLAT");

    public final String description;

    private FoldProperty(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
