package app.core;

/** A continuation that hands its result on to the continuation delegate() returns. */
public abstract class BaseContinuation implements Continuation {
    public final ContextHolder context;
    public final boolean active;

    public BaseContinuation(ContextHolder context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public abstract Continuation delegate();

    /** Resumes the delegate through its context's dispatcher. */
    public abstract void resumeCancellableWith(Object result);
}
