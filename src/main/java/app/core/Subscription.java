package app.core;

/** Receives the statuses delivered to its sink. */
public interface Subscription {
    void onStatus(StatusResult status);
}
