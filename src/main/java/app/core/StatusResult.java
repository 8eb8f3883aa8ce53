package app.core;

/** A status reported to a subscriber. */
public final class StatusResult {
}
