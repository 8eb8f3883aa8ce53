package app.core;

import java.util.concurrent.Executor;

/** The shared executor that runs each listener at once on the thread that completes the task. */
public final class ExecutorHolder {
    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private ExecutorHolder() {
    }
}
