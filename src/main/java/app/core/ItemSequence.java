package app.core;

import java.util.Iterator;

/** A sequence of items that can be iterated. */
public interface ItemSequence {
    Iterator iterator();
}
