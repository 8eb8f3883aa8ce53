package app.core;

/** A continuation seen through its dispatcher: results reach it on the dispatcher, or in place without one. */
public final class ContinuationInterceptor {
    public final java.util.concurrent.Executor dispatcher;
    public final Continuation continuation;

    public ContinuationInterceptor(java.util.concurrent.Executor dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }
}
