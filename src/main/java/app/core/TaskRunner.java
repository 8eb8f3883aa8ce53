package app.core;

/** Runs an action as a Runnable; kind tells the posting site (2: a main-thread post, 3: an executor). */
public final class TaskRunner implements Runnable {
    public final Action action;
    public final int kind;

    public TaskRunner(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.action.run();
    }
}
