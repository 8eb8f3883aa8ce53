/*
 * Pairs a continuation with its context's dispatcher; a continuation without a context gets a null
 * dispatcher.
 */
package app.core;

/** Wraps a continuation with its context's dispatcher. */
public final class Intercepted {
    private Intercepted() {
    }

    public static ContinuationInterceptor intercept(CancellableContinuation continuation) {
        ContextHolder context = continuation.context;
        return new ContinuationInterceptor(context != null ? context.dispatcher : null, continuation);
    }
}
