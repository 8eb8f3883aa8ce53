package app.core;

/** Marks a function object. */
public interface FunctionMarker {
}
