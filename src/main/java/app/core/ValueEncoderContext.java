package app.core;

/** Where a nested encoder writes its value. */
public interface ValueEncoderContext {
}
