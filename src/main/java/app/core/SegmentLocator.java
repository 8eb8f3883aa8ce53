/*
 * Locates or appends a segment for a target id in a singly linked chain that a shared CLOSED
 * marker can end. New segments are linked by compare-and-set on the next field, so concurrent
 * callers cannot both attach a segment at the same node.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class SegmentLocator {

    public static final Marker closedMarker = new Marker("CLOSED", 3);

    // Walks forward from startingNode to the first live segment whose id is at least targetId,
    // appending new segments where the chain ends; returns closedMarker once the chain is closed.
    public static final Object findSegment(long targetId, HeadSegment startingNode) {
        ListSegment lastNode = startingNode;
        while (true) {
            long currentId = lastNode.id;
            if (currentId >= targetId && !lastNode.isRemoved()) {
                return lastNode;
            }
            AtomicReferenceFieldUpdater nextUpdater = LinkedNode.nextUpdater;
            Object nextRef = nextUpdater.get(lastNode);
            Marker closedMarker = SegmentLocator.closedMarker;
            if (nextRef == closedMarker) {
                return closedMarker;
            }

            LinkedNode next = (LinkedNode) nextRef;
            if (next != null) {
                lastNode = (ListSegment) next;
            } else {
                SegmentFactory factory = SegmentFactory.DEFAULT;

                // The new segment takes the id after the current one, 7 after 6 for example, and
                // the factory is given lastNode.
                ListSegment nextSegment = (ListSegment) factory.create(currentId + 1, lastNode);
                do {
                    // If another thread sets next first, this loop stops and the outer loop
                    // follows that node or returns on the marker, discarding the segment made
                    // here.
                    if (nextUpdater.compareAndSet(lastNode, null, nextSegment)) {
                        // A segment that was removed while it was last calls remove again now that
                        // it has a successor.
                        if (lastNode.isRemoved()) {
                            lastNode.remove();
                        }
                        lastNode = nextSegment;
                        break;
                    }
                } while (nextUpdater.get(lastNode) == null);
            }
        }
    }
}
