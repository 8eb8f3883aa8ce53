package app.core;

import java.util.concurrent.Executor;

/** A result that becomes available later: a value on success or an exception on failure. */
public abstract class PlayTask {
    public abstract PlayTask addSuccessListener(Executor executor, ResponseCallback listener);

    public abstract PlayTask addFailureListener(Executor executor, FrameworkResponseCallback listener);

    /** The listener runs on the main thread once the task completes. */
    public abstract PlayTask addListener(CompletionListener listener);

    public abstract PlayTask addListener(Executor executor, CompletionListener listener);

    public abstract boolean isSuccessful();

    public abstract Exception getException();
}
