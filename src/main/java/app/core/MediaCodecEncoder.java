package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Encodes PCM with the platform encoder named codecName. PCM waits in pendingItems until the codec
 * offers an input buffer (index, -1 while none is offered); drain() fills that buffer.
 */
public final class MediaCodecEncoder {
    public final AudioEncoderSettings settings;
    public final CodecStrategy strategy;
    public final MediaFormat format;
    public final RecordingListener listener;
    public final MediaCodec codec;
    public final ArrayDeque pendingItems = new ArrayDeque();
    public int index = -1;

    public MediaCodecEncoder(AudioEncoderSettings settings, CodecStrategy strategy, MediaFormat format,
            RecordingListener listener, String codecName) throws IOException {
        this.settings = settings;
        this.strategy = strategy;
        this.format = format;
        this.listener = listener;
        this.codec = MediaCodec.createByCodecName(codecName);
        this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /** Queues the oldest pending item into the offered input buffer. */
    public final void drain() {
        if (this.index < 0 || this.pendingItems.isEmpty()) {
            return;
        }
        PendingItem item = (PendingItem) this.pendingItems.poll();
        ByteBuffer input = this.codec.getInputBuffer(this.index);
        input.clear();
        int length = Math.min(item.data.length, input.remaining());
        input.put(item.data, 0, length);
        boolean whole = length == item.data.length;
        if (!whole) {
            // The rest waits for the next input buffer, ahead of later items.
            this.pendingItems.addFirst(new PendingItem(Arrays.copyOfRange(item.data, length, item.data.length), item.timeUs, item.last));
        }
        this.codec.queueInputBuffer(this.index, 0, length, item.timeUs, whole && item.last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        this.index = -1;
    }
}
