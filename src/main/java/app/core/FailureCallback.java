/*
 * Adapts a one-argument failure function to `owner.handleFailure`, passing the thrown error
 * together with the `silent` flag and token captured at construction.
 */
package app.core;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class FailureCallback implements Function1 {
    public final RecordingListener owner;
    public final CallbackToken token;
    public final boolean silent;

    @Override
    public final Object invoke(Object failure) {
        Throwable error = (Throwable) failure;
        this.owner.handleFailure(this.silent, error, this.token);
        return Unit.INSTANCE;
    }

    public FailureCallback(RecordingListener owner, boolean silent, CallbackToken token) {
        this.owner = owner;
        this.silent = silent;
        this.token = token;
    }

}
