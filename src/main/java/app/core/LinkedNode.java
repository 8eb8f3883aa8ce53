package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A node of a singly linked chain; next is the following node, null at the tail, or a closing marker. */
public class LinkedNode {
    public static final AtomicReferenceFieldUpdater nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "next");

    public volatile Object next;
}
