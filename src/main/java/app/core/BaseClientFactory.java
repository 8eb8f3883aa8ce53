/*
 * Base client factory whose deprecated overload forwards to the current buildClient overload,
 * which throws until a subclass overrides it.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public abstract class BaseClientFactory extends ClientBuilderBase {
    @Deprecated
    public ApiClientHandle buildClient(Context context, Looper looper, ClientSettingsData settings, Object options, LegacyConnectedCallback connectedCallback, LegacyFailureListener failureListener) {
        // Casts the legacy callback and listener to the current types, so the objects passed must
        // implement those types or the cast throws ClassCastException.
        return buildClient(context, looper, settings, options, (ConnectedCallback) connectedCallback, (FailureListener) failureListener);
    }

    public ApiClientHandle buildClient(Context context, Looper looper, ClientSettingsData settings, Object options, ConnectedCallback connectedCallback, FailureListener failureListener) {
        // Default body; every usable factory must override this overload.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }
}
