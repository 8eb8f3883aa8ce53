package app.core;

/** Told when an asynchronous call fails. */
public interface FrameworkResponseCallback {
    void onFailure(Exception exc);
}
