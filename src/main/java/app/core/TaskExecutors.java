package app.core;

public final class TaskExecutors {
    /** Runs listeners on the main thread. */
    public static final MainExecutor MAIN = new MainExecutor();

    private TaskExecutors() {
    }
}
