package app.core;

/**
 * A segment of a segment chain with its id. A cleaned segment counts as removed once it is no
 * longer the tail; remove() unlinks it, joining its neighbours.
 */
public class ListSegment extends LinkedNode {
    public final long id;
    public volatile ListSegment prev;
    public volatile boolean cleaned;

    public ListSegment(long id, ListSegment prev) {
        this.id = id;
        this.prev = prev;
    }

    public final boolean isRemoved() {
        return this.cleaned && nextUpdater.get(this) instanceof ListSegment;
    }

    /** Links the previous segment to the next one, skipping this segment. */
    public final void remove() {
        Object next = nextUpdater.get(this);
        if (!(next instanceof ListSegment)) {
            return;
        }
        ListSegment following = (ListSegment) next;
        ListSegment before = this.prev;
        following.prev = before;
        if (before != null) {
            nextUpdater.compareAndSet(before, this, following);
        }
    }
}
