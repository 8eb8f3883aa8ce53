/*
 * Runs as one unit of work on the integrity service connection. Its release packs the app's
 * package name, the request hash, the project number, the session id and the verdict opt-out flags
 * into a Bundle. It then passes that Bundle to the bound service's requestToken.
 */
package app.core;

import android.os.Bundle;

/** Asks the bound integrity service for a token for the request hash, in a prepared session. */
public final class ExpressTokenRequest extends ErrorMappingCallback {
    public final IntegrityServiceClient client;
    public final TokenRequest request;
    public final long projectNumber;
    public final long sessionId;
    public final TaskSource replySource;

    /**
     * The two sources are kept apart: source goes only to the base class, and replySource goes
     * only to the ReplyBinder that takes the service's answer.
     */
    public ExpressTokenRequest(IntegrityServiceClient client, TaskSource source, TokenRequest request, long projectNumber, long sessionId, TaskSource replySource) {
        super(client, source);
        this.client = client;
        this.request = request;
        this.projectNumber = projectNumber;
        this.sessionId = sessionId;
        this.replySource = replySource;
    }

    @Override
    public final void release() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(BinderProxyHolder.KEY_PACKAGE, this.client.packageName);
        bundle.putString(BinderProxyHolder.KEY_HASH, this.request.requestHash);
        bundle.putLong(BinderProxyHolder.KEY_PROJECT, this.projectNumber);
        bundle.putLong(BinderProxyHolder.KEY_SESSION, this.sessionId);
        // The opt-out is sent as its int flags, not as an object.
        bundle.putInt(BinderProxyHolder.KEY_OPT_OUT, this.request.verdictOptOut.flags);
        ((BinderProxyHolder) this.client.connector.service).requestToken(bundle, new ReplyBinder(this.replySource, null, this.projectNumber, 1));
    }
}
