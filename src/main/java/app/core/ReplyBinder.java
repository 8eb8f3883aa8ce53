/*
 * Receives the integrity service's answer to one call and completes the call's task: kind 0 with
 * a token provider for the prepared session, kind 1 with the token; an error code fails it.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each instance serves one call, and the fields fixed at construction decide how its reply
 * completes the task.
 */
public final class ReplyBinder extends Binder {
    public final TaskSource source;
    public final IntegrityManagerClient client;
    public final long projectNumber;
    public final int kind;

    public ReplyBinder(TaskSource source, IntegrityManagerClient client, long projectNumber, int kind) {
        this.source = source;
        this.client = client;
        this.projectNumber = projectNumber;
        this.kind = kind;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other transaction codes, such as the framework's interface queries, get Binder's default
        // handling.
        if (code != BinderProxyHolder.REPLY) {
            return super.onTransact(code, data, reply, flags);
        }
        // This throws SecurityException when the interface token does not match REPLY_DESCRIPTOR,
        // so a stray transaction completes nothing.
        data.enforceInterface(BinderProxyHolder.REPLY_DESCRIPTOR);
        Bundle answer = data.readBundle(ReplyBinder.class.getClassLoader());
        // An error key wins over any result: the task fails with that code and nothing else in the
        // answer is read.
        if (answer.containsKey(BinderProxyHolder.KEY_ERROR)) {
            this.source.trySetException(new StatusCodeException(answer.getInt(BinderProxyHolder.KEY_ERROR), null));
            return true;
        }
        switch (this.kind) {
            case 0:
                // The session id from the answer, together with this client and project, forms the
                // provider.
                this.source.task.trySetResult(new IntegrityTokenProvider(this.client, this.projectNumber, answer.getLong(BinderProxyHolder.KEY_SESSION)));
                return true;
            // Every kind other than 0 is treated as a token reply.
            default:
                this.source.task.trySetResult(answer.getString(BinderProxyHolder.KEY_TOKEN));
                return true;
        }
    }
}
