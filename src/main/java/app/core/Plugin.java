package app.core;

import android.content.Context;

/** A platform plugin that publishes messages to a consumer while registered. */
public interface Plugin {
    void register(Context context, Registrar registrar, ValueConsumer consumer);

    void unregister(ValueConsumer consumer);
}
