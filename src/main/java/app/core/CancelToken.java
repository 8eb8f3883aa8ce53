package app.core;

/** Cancellation is requested by completing this token's task. */
public final class CancelToken {
    public final TaskImpl task = new TaskImpl();
}
