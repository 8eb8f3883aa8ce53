package app.core;

/** The older connection-failure listener; every one is also a FailureListener. */
public interface LegacyFailureListener extends FailureListener {
}
