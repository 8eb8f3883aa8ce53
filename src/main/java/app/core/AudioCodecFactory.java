/*
 * Picks the media format, MIME type and output sink for audio encoding, based on a kind code fixed
 * at construction. Kind 0 produces AAC; kind 1 and any other kind produce 16-bit raw PCM.
 * createFormat builds the MediaFormat from encoder settings. createSink later reads keys such as
 * aac-profile and x-frame-size-in-bytes back from a format to choose and size the sink, so the two
 * methods must agree on those keys.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Codec strategy for AAC (kind 0) or raw PCM output (other kinds). */
public final class AudioCodecFactory extends CodecStrategy {
    public final int kind;

    public AudioCodecFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final AudioSink createSink(MediaFormat format, String path) throws IOException {
        switch (kind) {
        case 0:
            AudioSink aacSink;
            if (path == null) {
                // With no path, AAC can only be streamed, and only for the AAC-LC profile that
                // createFormat writes. Any other profile is reported through
                // Failures.report, and null is the result.
                int profile = format.getInteger("aac-profile");
                if (profile == MediaCodecInfo.CodecProfileLevel.AACObjectLC) {
                    aacSink = new AacStreamSink(format.getInteger("sample-rate"), format.getInteger("channel-count"), profile);
                } else {
                    Failures.report("Stream is not supported.");
                    aacSink = null;
                }
            } else {
                aacSink = new FileAudioSink(0, path, true);
            }
            return aacSink;
        case 1:
            RawFileSink rawSink = new RawFileSink();
            rawSink.path = path;
            // Index -1 marks the starting state. With a path, the file is truncated to zero length
            // so no old data stays behind; without one, the file field is left unset.
            rawSink.index = -1;
            if (path != null) {
                // Start from an empty file.
                RandomAccessFile file = new RandomAccessFile(path, "rw");
                file.setLength(0L);
                rawSink.file = file;
            }
            return rawSink;
        default:
            AudioSink sink = null;
            if (path != null) {
                sink = new PcmFileSink(path, format.getInteger("x-frame-size-in-bytes"));
            } else {
                Failures.report("Path not provided. Stream is not supported.");
            }
            return sink;
        }
    }

    @Override
    public final MediaFormat createFormat(AudioEncoderSettings settings) {
        switch (kind) {
        case 0:
            MediaFormat format = new MediaFormat();
            format.setString("mime", "audio/mp4a-latm");
            format.setInteger("sample-rate", settings.sampleRate);
            format.setInteger("channel-count", settings.channelCount);
            format.setInteger("bitrate", settings.bitRate);
            AacProfile profile = settings.profile;
            if (profile == AacProfile.AacLc) {
                // The key takes the standard AAC object type for LC, ELD or HE. A
                // profile other than these three leaves the key unset.
                format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            } else if (profile == AacProfile.AacEld) {
                format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectELD);
            } else if (profile == AacProfile.AacHe) {
                format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectHE);
            }
            return format;
        case 1:
            // Frame size is channels times two bytes per 16-bit sample; stereo gives 2 * 16 / 8 =
            // 4 bytes. The PCM sink reads this value back from the same key.
            int frameSize = settings.channelCount * 16 / 8;

            MediaFormat byteFormat = MediaFormat.createAudioFormat("audio/raw", settings.sampleRate, settings.channelCount);
            byteFormat.setInteger("x-frame-size-in-bytes", frameSize);

            return byteFormat;
        default:
            int frameSize1 = settings.channelCount * 16 / 8;

            MediaFormat byteFormat2 = MediaFormat.createAudioFormat("audio/raw", settings.sampleRate, settings.channelCount);
            byteFormat2.setInteger("x-frame-size-in-bytes", frameSize1);

            return byteFormat2;
        }
    }

    @Override
    public final String mimeType() {
        switch (kind) {
        case 0:
            return "audio/mp4a-latm";
        case 1:
            return "audio/raw";
        default:
            return "audio/raw";
        }
    }

    @Override
    public boolean supportsFormat(AudioEncoderSettings settings) {
        switch (kind) {
        case 0:
            // Kind 0 accepts only AAC-LC, the one profile the stream sink accepts. Raw kind 1
            // accepts any settings, and other kinds defer to the base class.
            return settings.profile == AacProfile.AacLc;
        case 1:
            return true;
        default:
            return super.supportsFormat(settings);
        }
    }
}
