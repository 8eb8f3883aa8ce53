/*
 * A unit of work run on a service connection's handler. A throw from release() fails the
 * source's task (when there is one) through onError.
 */
package app.core;

public abstract class ErrorHandlerBase implements Runnable {
    public final TaskSource source;

    public ErrorHandlerBase() {
        this.source = null;
    }

    public ErrorHandlerBase(TaskSource source) {
        this.source = source;
    }

    public abstract void release() throws Exception;

    public void onError(Exception error) {
        TaskSource source = this.source;
        if (source != null) {
            source.trySetException(error);
        }
    }

    @Override
    public final void run() {
        try {
            release();
        } catch (Exception e) {
            onError(e);
        }
    }
}
