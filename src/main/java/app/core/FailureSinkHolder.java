package app.core;

/** Holds where a task's failure goes. */
public final class FailureSinkHolder {
    /** Takes a failure. */
    public interface Sink {
        void fail(Throwable error);
    }

    public final Sink sink;

    public FailureSinkHolder(Sink sink) {
        this.sink = sink;
    }
}
