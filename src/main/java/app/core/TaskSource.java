/*
 * Wraps a TaskImpl that callers complete with a result or an exception. The constructor that takes
 * a CancelToken registers a listener on the token's task. That listener runs on the shared
 * executor and refers back to this source.
 */
package app.core;

public final class TaskSource {
    public final TaskImpl task = new TaskImpl();

    public TaskSource(CancelToken token) {
        CancellationListener listener = new CancellationListener();
        listener.source = this;
        ListenerLambda callback = new ListenerLambda(listener, 28);
        token.task.addListener(ExecutorHolder.executor, callback);
    }

    public final void setException(Exception exception) {
        task.setException(exception);
    }

    public final void setResult(Object result) {
        task.setResult(result);
    }

    /** Completes the task with the exception unless it is already complete. */
    public final boolean trySetException(Exception exception) {
        TaskImpl task = this.task;
        ArgumentChecks.checkNotNull(exception, "Exception must not be null");
        // The done check and set happen under the task's lock, so only the first completion wins.
        // Dispatch then runs outside the lock, once, by that winner.
        synchronized(task.lock) {
            if (task.done) {
                return false;
            }
            task.done = true;
            task.exception = exception;
        }
        task.dispatcher.dispatch(task);
        return true;
    }

    public TaskSource() {}
}
