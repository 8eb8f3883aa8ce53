/*
 * Maps errors before passing them to the base handler: a RetryableException is wrapped in a
 * StatusCodeException whose code depends on RetryPolicy.shouldRetry for host, -2 when it returns
 * true and -9 when false, while any other exception passes through unchanged.
 */
package app.core;

public abstract class ErrorMappingCallback extends ErrorHandlerBase {
    public final RetryPolicy host;

    public ErrorMappingCallback(RetryPolicy host, TaskSource source) {
        super(source);
        this.host = host;
    }

    @Override
    public final void onError(Exception error) {
        if (!(error instanceof RetryableException)) {
            super.onError(error);
        } else if (RetryPolicy.shouldRetry(this.host)) {
            super.onError(new StatusCodeException(-2, error));
        } else {
            super.onError(new StatusCodeException(-9, error));
        }
    }
}
