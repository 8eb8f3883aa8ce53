package app.core;

/** A WAV file at path holding 16-bit PCM frames of frameSize bytes. */
public final class PcmFileSink implements AudioSink {
    public final String path;
    public final int frameSize;

    public PcmFileSink(String path, int frameSize) {
        this.path = path;
        this.frameSize = frameSize;
    }
}
