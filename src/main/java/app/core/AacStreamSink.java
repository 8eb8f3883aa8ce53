package app.core;

/** Streams AAC frames (with ADTS headers for the given sample rate, channels and profile). */
public final class AacStreamSink implements AudioSink {
    public final int sampleRate;
    public final int channelCount;
    public final int profile;

    public AacStreamSink(int sampleRate, int channelCount, int profile) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }
}
