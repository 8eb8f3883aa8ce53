package app.core;

/** Marks a collection that cannot be changed through its own methods. */
public interface ReadOnlyMarker {
}
