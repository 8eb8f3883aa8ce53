package app.core;

import android.media.MediaFormat;

/** The encoder for audio/raw output: PCM passes through to the strategy's sink unchanged. */
public final class AudioEncoder {
    public final AudioEncoderSettings settings;
    public final CodecStrategy strategy;
    public final MediaFormat format;
    public final RecordingListener listener;

    public AudioEncoder(AudioEncoderSettings settings, CodecStrategy strategy, MediaFormat format, RecordingListener listener) {
        this.settings = settings;
        this.strategy = strategy;
        this.format = format;
        this.listener = listener;
    }
}
