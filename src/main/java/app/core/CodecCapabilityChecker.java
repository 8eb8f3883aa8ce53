/*
 * Decides whether a platform encoder's audio capabilities accept a recording's settings: the
 * encoder must report audio capabilities, support the sample rate, take at least the requested
 * number of input channels, and allow the bit rate unless that rate is zero or negative.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/** Tells whether a platform encoder can take the settings' sample rate, channels and bit rate. */
public final class CodecCapabilityChecker {
    private CodecCapabilityChecker() {
    }

    public static boolean isSupported(MediaCodecInfo.CodecCapabilities capabilities, AudioEncoderSettings settings, MediaFormat format) {
        MediaCodecInfo.AudioCapabilities audio = capabilities.getAudioCapabilities();
        if (audio == null) {
            return false;
        }
        if (!audio.isSampleRateSupported(settings.sampleRate)) {
            return false;
        }
        if (settings.channelCount > audio.getMaxInputChannelCount()) {
            return false;
        }
        // A non-positive bit rate skips the range check, so 0 passes whatever range the encoder
        // reports.
        return settings.bitRate <= 0 || audio.getBitrateRange().contains(settings.bitRate);
    }
}
