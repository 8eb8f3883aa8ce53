package app.core;

/**
 * A continuation that takes exactly one result; a second resume throws. result holds the value
 * or, for a failure, a FailureBox.
 */
public class CancellableContinuation implements Continuation {
    public final ContextHolder context;
    public Object result;
    public boolean resumed;

    public CancellableContinuation(ContextHolder context) {
        this.context = context;
    }

    @Override
    public synchronized void resumeWith(Object result) {
        if (this.resumed) {
            throw new IllegalStateException("Already resumed, but proposed with update " + result);
        }
        this.resumed = true;
        this.result = result;
    }
}
