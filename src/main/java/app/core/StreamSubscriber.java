/*
 * Listener that moves each status result onto the owner's handler and then offers it to whatever
 * subscription the registry holds under this subscriber's sink key.
 */
package app.core;

import java.util.Set;

public final class StreamSubscriber implements ResultListener {

    public final StreamManager owner;

    public final ClientConfig config;

    public final SinkKey sink;

    public Set subscriptions;

    public PendingAccessor pending;

    public boolean connected = false;

    public StreamSubscriber(StreamManager owner, ClientConfig config, SinkKey sink) {
        this.owner = owner;
        this.pending = null;
        this.config = config;
        this.subscriptions = null;
        this.sink = sink;
    }

    public final void deliverTo(StatusResult source) {
        Subscription subscription = (Subscription) this.owner.registry.get(this.sink);

        // With no subscription registered for the sink, the status is dropped.
        if (subscription != null) {
            subscription.onStatus(source);
        }
    }

    @Override  // app.core.ResultListener
    public final void onResult(StatusResult source) {
        // Posting defers the work to the handler instead of running it on the caller's thread; the
        // PostedTask carries kind 6 and false.
        this.owner.handler.post(new PostedTask(this, source, 6, false));
    }
}
