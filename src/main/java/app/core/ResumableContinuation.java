/*
 * Continuation wrapper around a `CancellableContinuation`. Both resume paths first turn a
 * `FailureWrapper` result into a `FailureBox` that holds the same cause. `resumeWith` then resumes
 * the wrapped continuation directly, while `resumeCancellableWith` resumes through the
 * continuation's interceptor.
 */
package app.core;

public class ResumableContinuation extends BaseContinuation implements Continuation {
    public final CancellableContinuation deferred;

    @Override
    public final Continuation delegate() {
        CancellableContinuation cancellableContinuation = this.deferred;
        if (cancellableContinuation != null) {
            return cancellableContinuation;
        }
        return null;
    }

    @Override
    public final void resumeCancellableWith(Object result) {
        ContinuationInterceptor intercepted = Intercepted.intercept(this.deferred);
        if (result instanceof FailureWrapper) {
            Throwable cause = ((FailureWrapper) result).cause;
            // A `FailureWrapper` with a null cause throws here rather than being boxed.
            cause.getClass();
            result = new FailureBox(cause);
        }
        Resumer.resume(result, intercepted);
    }

    @Override
    public final void resumeWith(Object result) {
        CancellableContinuation cancellableContinuation = this.deferred;
        if (result instanceof FailureWrapper) {
            Throwable cause = ((FailureWrapper) result).cause;
            cause.getClass();
            result = new FailureBox(cause);
        }
        cancellableContinuation.resumeWith(result);
    }

    /**
     * The `true` passed to the base class is handed over unchanged, and `deferred` is the target
     * of every resume.
     */
    public ResumableContinuation(ContextHolder holder, CancellableContinuation deferred) {
        super(holder, true);
        this.deferred = deferred;
    }
}
