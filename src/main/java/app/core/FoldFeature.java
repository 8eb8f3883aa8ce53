/*
 * Describes a fold as its bounds plus type and state properties, validated in the constructor and
 * compared by value.
 */
package app.core;

public final class FoldFeature {
    public final Bounds bounds;

    public final FoldProperty state;
    public final FoldProperty type;

    public FoldFeature(Bounds bounds, FoldProperty type, FoldProperty state) {
        int top = bounds.top;
        this.bounds = bounds;
        this.type = type;
        this.state = state;
        int right = bounds.right;
        int left = bounds.left;
        // Rejects only when width and height are both zero; a zero-width strip such as left 0,
        // right 0, top 100, bottom 200 passes.
        if (right - left == 0 && bounds.bottom - top == 0) {
            Failures.illegalArgument("Bounds must be non zero");
            throw null;
        }
        // The rectangle must touch the left or top window edge: left 50 with top 0 passes, while
        // left 50 with top 30 is rejected.
        if (left != 0 && top != 0) {
            Failures.illegalArgument("Bounding rectangle must start at the top or left window edge for folding features");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, not a subclass, before comparing bounds, type and state.
        if (FoldFeature.class.equals(obj != null ? obj.getClass() : null)) {
            obj.getClass();
            FoldFeature other = (FoldFeature) obj;
            if (this.bounds.equals(other.bounds) && this.type.equals(other.type) && this.state.equals(other.state)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode() + ((this.type.hashCode() + (this.bounds.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return FoldFeature.class.getSimpleName() + " { " + this.bounds + ", type=" + this.type + ", state=" + this.state + " }";
    }
}
