/*
 * Holds one mutable reference in an AtomicReference, starting as null.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {
    public final AtomicReference value = new AtomicReference<Object>(null);
}
