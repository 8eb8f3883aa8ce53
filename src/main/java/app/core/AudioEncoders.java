/*
 * Builds an audio encoder and its MediaFormat from AudioEncoderSettings, and returns both as a
 * KeyValue. A CodecStrategy chosen from the profile makes the format. Compressed types go to the
 * first platform encoder that passes CodecCapabilityChecker, while audio/raw gets an AudioEncoder.
 * The settings object is rewritten in place along the way.
 */
package app.core;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class AudioEncoders {
    /**
     * Mutates settings. channelCount may be narrowed to what the device reports, and for audio/raw
     * the sampleRate, channelCount and bitRate are copied back from the format.
     */
    public static KeyValue createEncoder(AudioEncoderSettings settings, RecordingListener listener) throws IOException, IllegalAccessException {
        CodecStrategy strategy = selectCodecStrategy(settings);
        AudioDeviceInfo device = settings.device;
        if (device == null) {
            // No device given: start a short recording to find the routed input device
            int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            device = null;
            // A non-positive minimum buffer size means the probe parameters were rejected, so no
            // probe runs and device stays null.
            if (minBufferSize > 0) {
                AudioRecord record = null;
                try {
                    record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                } catch (Exception ignored) {

                }
                if (record != null) {
                    // Only an initialized record is started; a record in any other state is just
                    // released.
                    if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                        record.release();
                    } else {
                        try {
                            record.startRecording();
                            device = record.getRoutedDevice();
                        } catch (Exception ignored) {

                        } finally {
                            // stop can fail when startRecording did not succeed, so it is guarded,
                            // and release still runs in every case.
                            try {
                                record.stop();
                            } catch (Exception ignored) {

                            }
                            record.release();
                        }
                    }
                }

            }
        }
        if (device != null) {
            int[] channelCounts = device.getChannelCounts();
            List<Integer> counts = new ArrayList<>();
            for (int count : channelCounts) {
                // Counts above 2 are dropped; for example, a device reporting {1, 2, 6} allows
                // only {1, 2}.
                if (count <= 2) {
                    counts.add(count);
                }
            }
            int[] allowedCounts = CollectionUtil.toIntArray(counts);
            // If nothing is left, such as when a device reports only 6 or no counts at all, the
            // requested channelCount stays as it was.
            if (allowedCounts.length != 0) {
                settings.channelCount = ChannelSelector.select(settings.channelCount, allowedCounts);
            }
        }
        MediaFormat format = strategy.createFormat(settings);
        if (!strategy.mimeType().equals("audio/raw")) {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            for (MediaCodecInfo codec : list.getCodecInfos()) {
                if (codec.isEncoder()) {
                    // getCapabilitiesForType throws IllegalArgumentException when the codec lacks
                    // this MIME type, and that codec is then skipped.
                    try {
                        MediaCodecInfo.CodecCapabilities capabilities = codec.getCapabilitiesForType(strategy.mimeType());
                        if (capabilities != null && CodecCapabilityChecker.isSupported(capabilities, settings, format)) {
                            // The first matching encoder in list order wins, and later ones are
                            // never checked.
                            return new KeyValue(new MediaCodecEncoder(settings, strategy, format, listener, Objects.requireNonNull(codec.getName())), format);

                        }
                    } catch (IllegalArgumentException ignored) {

                    }
                }
            }
            // rethrowUnchecked throws the checked Exception itself; the outer throw only lets the
            // method end without a return.
            throw rethrowUnchecked(new Exception("No codec found for given config " + format + ". You should try with other values."));
        }
        settings.sampleRate = format.getInteger("sample-rate");
        settings.channelCount = format.getInteger("channel-count");
        if (format.containsKey("bitrate")) {
            settings.bitRate = format.getInteger("bitrate");
        }
        return new KeyValue(new AudioEncoder(settings, strategy, format, listener), format);
    }

    public static CodecStrategy selectCodecStrategy(AudioEncoderSettings settings) {
        // The mapping rests on the profile enum's declaration order. Ordinals 0 to 2 share
        // AudioCodecFactory(0), 3, 4, 5 and 7 map to PcmStrategy 0 to 3, 6 and 8 map to
        // AudioCodecFactory 1 and 2, and any other ordinal throws.
        switch (settings.profile.ordinal()) {
            case 0:
            case 1:
            case 2:
                return new AudioCodecFactory(0);
            case 3:
                return new PcmStrategy(0);
            case 4:
                return new PcmStrategy(1);
            case 5:
                return new PcmStrategy(2);
            case 6:
                return new AudioCodecFactory(1);
            case 7:
                return new PcmStrategy(3);
            case 8:
                return new AudioCodecFactory(2);
            default:
                throw new UnsupportedFormatException();
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the erased cast never checks, so the
        // original exception propagates with its own type.
        throw (T) thrown;
    }
}
