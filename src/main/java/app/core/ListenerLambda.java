package app.core;

/** A completion listener whose behaviour the kind chosen at construction selects. */
public final class ListenerLambda implements CompletionListener {
    public final Object target;
    public final int kind;

    public ListenerLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(PlayTask task) {
        switch (this.kind) {
            case 28:
                // The cancel token's task completed: cancellation was requested.
                ((CancellationListener) this.target).onCanceled();
                return;
            default:
                throw new IllegalStateException("ListenerLambda kind " + this.kind + " is not defined");
        }
    }
}
