/*
 * A runnable that sends a captured sound level to Flutter as "soundLevelChange" on the holder's
 * channel.
 */
package app.core;

import io.flutter.plugin.common.MethodChannel;

public final class SoundLevelNotifier implements Runnable {
    public final ChannelHolder plugin;
    public final float level;

    public SoundLevelNotifier(ChannelHolder plugin, float level) {
        this.plugin = plugin;
        this.level = level;
    }

    @Override
    public final void run() {
        MethodChannel methodChannel = this.plugin.channel;
        // The channel is read when run executes, so a level posted while it is null is silently
        // dropped.
        if (methodChannel != null) {
            methodChannel.invokeMethod("soundLevelChange", Float.valueOf(this.level));
        }
    }
}
