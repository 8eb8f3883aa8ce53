package app.core;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/** Keeps each sink's subscription and the handler status results are delivered on. */
public final class StreamManager {
    /** SinkKey to its Subscription. */
    public final Map<SinkKey, Subscription> registry = new HashMap<>();
    public final Handler handler;

    public StreamManager(Handler handler) {
        this.handler = handler;
    }
}
