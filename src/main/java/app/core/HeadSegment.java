package app.core;

/** The first segment of a chain, with no previous segment. */
public final class HeadSegment extends ListSegment {
    public HeadSegment(long id) {
        super(id, null);
    }
}
