/*
 * Runs when a prepare call yields an IntegrityTokenProvider. It stores the provider and the
 * project number on the requester, then asks that provider for a token with the request hash and
 * answers the Flutter result.
 */
package app.core;

import io.flutter.plugin.common.MethodChannel;

/** Keeps a freshly prepared provider and its project number on the requester, then requests the token. */
public final class ProviderReadyHandler implements ResultReceiver {
    public final long cloudProjectNumber;
    public final MethodChannel.Result result;
    public final String requestHash;
    public final IntegrityTokenRequester requester;

    public ProviderReadyHandler(long cloudProjectNumber, MethodChannel.Result result, String requestHash, IntegrityTokenRequester requester) {
        this.cloudProjectNumber = cloudProjectNumber;
        this.result = result;
        this.requestHash = requestHash;
        this.requester = requester;
    }

    @Override
    public final void invoke(Object value) {
        IntegrityTokenProvider provider = (IntegrityTokenProvider) value;
        // Stored before the request is made, so the requester already holds this provider and
        // project when the token call succeeds or fails.
        this.requester.tokenProvider = provider;
        this.requester.cloudProjectNumber = this.cloudProjectNumber;
        this.requester.requestIntegrityToken(provider, this.requestHash, this.result, this.cloudProjectNumber);
    }
}
