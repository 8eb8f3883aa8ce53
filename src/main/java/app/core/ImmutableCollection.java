package app.core;

import java.util.AbstractCollection;

/** A collection whose contents cannot change (AbstractCollection's add already throws). */
public abstract class ImmutableCollection extends AbstractCollection {
}
