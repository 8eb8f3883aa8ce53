package app.core;

/** Identifies the call a failure belongs to. */
public interface CallbackToken {
}
