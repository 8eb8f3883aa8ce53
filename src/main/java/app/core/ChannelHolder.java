package app.core;

import io.flutter.plugin.common.MethodChannel;

/** Holds the plugin's method channel to Dart; null while the plugin is detached. */
public final class ChannelHolder {
    public MethodChannel channel;

    public ChannelHolder(MethodChannel channel) {
        this.channel = channel;
    }
}
