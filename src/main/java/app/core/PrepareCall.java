/*
 * When the call runs through release, it sends the bound service a Bundle with the client's
 * package name and the project number. It also passes a kind 0 ReplyBinder that completes source's
 * task with the prepared provider or with the error.
 */
package app.core;

import android.os.Bundle;

/** Asks the bound integrity service to prepare a token provider (a session) for a cloud project. */
public final class PrepareCall extends ErrorMappingCallback {
    public final IntegrityServiceClient client;
    public final IntegrityManagerClient manager;
    /**
     * Sent in the request and also handed to the ReplyBinder, so the provider it builds carries
     * the same project.
     */
    public final long projectNumber;

    public PrepareCall(IntegrityServiceClient client, TaskSource source, IntegrityManagerClient manager, long projectNumber) {
        super(client, source);
        this.client = client;
        this.manager = manager;
        this.projectNumber = projectNumber;
    }

    @Override
    public final void release() throws Exception {
        Bundle request = new Bundle();
        request.putString(BinderProxyHolder.KEY_PACKAGE, this.client.packageName);
        request.putLong(BinderProxyHolder.KEY_PROJECT, this.projectNumber);
        ((BinderProxyHolder) this.client.connector.service).prepare(request, new ReplyBinder(this.source, this.manager, this.projectNumber, 0));
    }
}
