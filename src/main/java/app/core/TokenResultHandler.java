package app.core;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a token request that failed with an error, and drops the kept provider of that project
 * so the next request prepares a new one. A success is answered by the success listener.
 */
public final class TokenResultHandler implements CompletionListener {
    public final long cloudProjectNumber;
    public final MethodChannel.Result result;
    public final IntegrityTokenRequester requester;

    public TokenResultHandler(long cloudProjectNumber, MethodChannel.Result result, String requestHash, IntegrityTokenRequester requester) {
        this.cloudProjectNumber = cloudProjectNumber;
        this.result = result;
        this.requester = requester;
    }

    @Override
    public final void onComplete(PlayTask task) {
        if (task.isSuccessful()) {
            return;
        }
        if (this.requester.cloudProjectNumber == this.cloudProjectNumber) {
            this.requester.tokenProvider = null;
        }
        this.result.error("REQUEST_FAILED", task.getException().getClass().getSimpleName(), null);
    }
}
