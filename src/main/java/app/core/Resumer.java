package app.core;

/** Resumes an intercepted continuation: on its dispatcher when it has one, else right away. */
public final class Resumer {
    private Resumer() {
    }

    public static void resume(final Object result, ContinuationInterceptor intercepted) {
        final Continuation continuation = intercepted.continuation;
        if (intercepted.dispatcher == null) {
            continuation.resumeWith(result);
            return;
        }
        intercepted.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                continuation.resumeWith(result);
            }
        });
    }
}
