package app.core;

/** Makes the segment that follows prev in a chain. */
public final class SegmentFactory {
    public static final SegmentFactory DEFAULT = new SegmentFactory();

    public final ListSegment create(long id, ListSegment prev) {
        return new ListSegment(id, prev);
    }
}
