package app.core;

import android.media.AudioDeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a recording is encoded to: profile, sample rate, channel count, bit rate, the input device
 * (null to find the routed one) and extra settings reported with the changed values.
 */
public final class AudioEncoderSettings {
    public AacProfile profile = AacProfile.AacLc;
    public int sampleRate = 44100;
    public int channelCount = 2;
    public int bitRate = 128000;
    public AudioDeviceInfo device;
    public Map extras = new LinkedHashMap();
}
