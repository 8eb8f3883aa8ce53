/*
 * The task a TaskSource completes. It completes once, with a result or an exception; listeners
 * added before or after completion each run once, on their executor, after completion.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TaskImpl extends PlayTask {
    public final Object lock = new Object();
    public final Dispatcher dispatcher = new Dispatcher();
    public boolean done;
    public Object result;
    public Exception exception;

    public final void setResult(Object result) {
        // Only the first completion succeeds; a second call goes to Failures.illegalState instead
        // of replacing the stored result.
        if (!trySetResult(result)) {
            Failures.illegalState("Task is already complete");
        }
    }

    /**
     * A null result is allowed; success is judged only by exception being null. The dispatch runs
     * after the lock is released, so no listener's executor runs while this task's lock is held.
     */
    public final boolean trySetResult(Object result) {
        synchronized (this.lock) {
            if (this.done) {
                return false;
            }
            this.done = true;
            this.result = result;
        }
        this.dispatcher.dispatch(this);
        return true;
    }

    public final void setException(Exception exception) {
        // The null check comes before the lock so a null exception never marks the task done.
        ArgumentChecks.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            if (this.done) {
                Failures.illegalState("Task is already complete");
            }
            this.done = true;
            this.exception = exception;
        }
        this.dispatcher.dispatch(this);
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.done && this.exception == null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final PlayTask addSuccessListener(Executor executor, ResponseCallback listener) {
        return add(new Dispatcher.Entry(executor, listener, 0));
    }

    @Override
    public final PlayTask addFailureListener(Executor executor, FrameworkResponseCallback listener) {
        return add(new Dispatcher.Entry(executor, listener, 1));
    }

    @Override
    public final PlayTask addListener(CompletionListener listener) {
        // A listener added without an executor runs through TaskExecutors.MAIN.
        return addListener(TaskExecutors.MAIN, listener);
    }

    @Override
    public final PlayTask addListener(Executor executor, CompletionListener listener) {
        return add(new Dispatcher.Entry(executor, listener, 2));
    }

    /**
     * The entry is queued before done is read. If a completion lands between the two steps, either
     * the completer's dispatch or this call's dispatch drains the queue, so the entry cannot be
     * skipped. If both drain at once, each entry is still handed out only once.
     */
    private PlayTask add(Dispatcher.Entry entry) {
        this.dispatcher.add(entry);
        synchronized (this.lock) {
            if (!this.done) {
                return this;
            }
        }
        // Already complete: the new listener runs now.
        this.dispatcher.dispatch(this);
        return this;
    }

    /** The listeners not yet told; each entry leaves the queue when it is handed to its executor. */
    public static final class Dispatcher {
        private final ArrayDeque<Entry> queue = new ArrayDeque<>();

        final void add(Entry entry) {
            synchronized (this.queue) {
                this.queue.add(entry);
            }
        }

        /**
         * Each entry is polled under the queue lock but run outside it. Concurrent callers share
         * one queue, so each entry goes to exactly one executor. The loop ends when the queue is
         * empty.
         */
        public final void dispatch(TaskImpl task) {
            while (true) {
                Entry entry;
                synchronized (this.queue) {
                    entry = this.queue.poll();
                }
                if (entry == null) {
                    return;
                }
                // The task is set before execute, so run sees it even when the executor runs on
                // another thread.
                entry.task = task;
                entry.executor.execute(entry);
            }
        }

        static final class Entry implements Runnable {
            final Executor executor;
            final Object listener;
            /** 0: success listener, 1: failure listener, 2: completion listener. */
            final int type;
            TaskImpl task;

            Entry(Executor executor, Object listener, int type) {
                this.executor = executor;
                this.listener = listener;
                this.type = type;
            }

            @Override
            public final void run() {
                TaskImpl task = this.task;
                // Example: if the task failed with an exception, a type 0 entry does nothing, type
                // 1 passes the exception to onFailure, and type 2 always calls onComplete with the
                // task.
                switch (this.type) {
                    case 0:
                        if (task.isSuccessful()) {
                            ((ResponseCallback) this.listener).onSuccess(task.result);
                        }
                        return;
                    case 1:
                        Exception exception = task.getException();
                        if (exception != null) {
                            ((FrameworkResponseCallback) this.listener).onFailure(exception);
                        }
                        return;
                    default:
                        ((CompletionListener) this.listener).onComplete(task);
                        return;
                }
            }
        }
    }
}
