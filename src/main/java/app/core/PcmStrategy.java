/*
 * Builds the encoder format and the file sink for the format chosen by kind. createFormat fixes
 * the AMR kinds at their own rate and mono, keeps the settings' values for the others, and names
 * the MIME type through mimeType; createSink refuses a missing path.
 */
package app.core;

import android.media.MediaFormat;

import java.io.IOException;

/**
 * Codec strategy for the formats written through a platform encoder to a file only: kind 0 AMR-NB
 * (8 kHz mono), kind 1 AMR-WB (16 kHz mono), kind 2 FLAC, kind 3 Opus.
 */
public final class PcmStrategy extends CodecStrategy {
    public final int kind;

    public PcmStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public final MediaFormat createFormat(AudioEncoderSettings settings) {
        int sampleRate = settings.sampleRate;
        int channels = settings.channelCount;
        // For example, kind 1 with 44100 Hz stereo settings becomes 16000 Hz mono, while kinds 2
        // and 3 keep both values.
        if (this.kind == 0) {
            sampleRate = 8000;
            channels = 1;
        } else if (this.kind == 1) {
            sampleRate = 16000;
            channels = 1;
        }
        MediaFormat format = MediaFormat.createAudioFormat(mimeType(), sampleRate, channels);
        format.setInteger("bitrate", settings.bitRate);
        return format;
    }

    @Override
    public final String mimeType() {
        switch (this.kind) {
            case 0:
                return "audio/3gpp";
            case 1:
                return "audio/amr-wb";
            case 2:
                return "audio/flac";
            // Any kind other than 0, 1 or 2 falls through to Opus.
            default:
                return "audio/opus";
        }
    }

    @Override
    public final AudioSink createSink(MediaFormat format, String path) throws IOException {
        // No path means a stream, which these formats cannot serve, so the failure is reported and
        // no sink is returned.
        if (path == null) {
            Failures.report("Path not provided. Stream is not supported.");
            return null;
        }
        return new FileAudioSink(this.kind + 1, path, false);
    }
}
