/*
 * Builds the client chain once per instance: service client, then manager client, then token
 * provider factory. It exposes the factory through a supplier that returns that same object on
 * each call.
 */
package app.core;

import android.content.Context;

import java.util.function.Supplier;

public final class IntegrityManagerImpl {
    public final Supplier<TokenProviderFactory> providerSupplier;

    public IntegrityManagerImpl(Context context) {
        final TokenProviderFactory factory = new TokenProviderFactory(new IntegrityManagerClient(new IntegrityServiceClient(context)));
        this.providerSupplier = new Supplier<TokenProviderFactory>() {
            @Override
            public TokenProviderFactory get() {
                return factory;
            }
        };
    }
}
