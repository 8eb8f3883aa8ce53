package app.core;

/** A subscriber's call still waiting for its result. */
public final class PendingAccessor {
}
