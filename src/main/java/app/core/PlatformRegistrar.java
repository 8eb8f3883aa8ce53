/*
 * Plugin whose register ignores context and registrar and immediately hands the consumer a Message
 * over EmptyValues.INSTANCE; unregister does nothing.
 */
package app.core;

import android.content.Context;

public final class PlatformRegistrar implements Plugin {
    @Override
    public final void unregister(ValueConsumer consumer) {
    }

    @Override
    public final void register(Context context, Registrar registrar, ValueConsumer consumer) {
        consumer.accept(new Message(EmptyValues.INSTANCE));
    }
}
