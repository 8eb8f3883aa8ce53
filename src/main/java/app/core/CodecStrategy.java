package app.core;

import android.media.MediaFormat;

import java.io.IOException;

/** How one output format is encoded: its MediaFormat, MIME type and where the encoded bytes go. */
public abstract class CodecStrategy {
    public abstract MediaFormat createFormat(AudioEncoderSettings settings);

    public abstract String mimeType();

    /** The sink for the encoded output: the file at path, or a stream when path is null. */
    public abstract AudioSink createSink(MediaFormat format, String path) throws IOException;

    /** By default a positive sample rate with one or two channels is accepted. */
    public boolean supportsFormat(AudioEncoderSettings settings) {
        return settings.sampleRate > 0 && settings.channelCount >= 1 && settings.channelCount <= 2;
    }
}
