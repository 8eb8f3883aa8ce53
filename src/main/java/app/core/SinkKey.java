package app.core;

/** Identifies one sink in a StreamManager's registry. */
public final class SinkKey {
}
