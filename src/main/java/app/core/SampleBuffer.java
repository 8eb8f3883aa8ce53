/*
 * Holds gain-scaled copies of float sample buffers, together with the gain used for each, in two
 * lists kept at matching indexes.
 */
package app.core;

import java.util.ArrayList;

public final class SampleBuffer {
    public final int sampleRate;

    public final int channelCount;

    public final float volume;

    public final ArrayList<float[]> buffers;

    public final ArrayList<Float> gains;

    /** The limit on buffers that a caller applies when sampleRate gives none (0 or less). */
    public final int fallbackMaxSpeakers = 8;

    public SampleBuffer(int sampleRate, int channelCount, float volume) {
        super();
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.volume = volume;
        this.buffers = new ArrayList<>();
        this.gains = new ArrayList<>();
    }

    /**
     * Scales a copy by Gains.adjust(targetVolume, 0.5F) and leaves the input untouched. It returns
     * the index shared by the new buffer and its gain; the first call returns 0 and the next
     * returns 1.
     */
    public final int addBuffer(float[] buffer, float targetVolume) {
        float combinedGain = Gains.adjust(targetVolume, 0.5F);
        int size = buffer.length;
        float[] adjustedBuffer = new float[size];
        for (int i = 0; i < size; i++) {
            adjustedBuffer[i] = buffer[i] * combinedGain;
        }
        this.buffers.add(adjustedBuffer);
        this.gains.add(combinedGain);
        return this.buffers.size() - 1;
    }

}
