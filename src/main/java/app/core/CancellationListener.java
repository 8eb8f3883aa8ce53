package app.core;

import java.util.concurrent.CancellationException;

/** Fails its source's task when the cancel token it listens to is completed. */
public final class CancellationListener {
    public TaskSource source;

    public final void onCanceled() {
        this.source.trySetException(new CancellationException("Task was cancelled"));
    }
}
