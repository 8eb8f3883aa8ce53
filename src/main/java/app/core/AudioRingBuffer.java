/*
 * The recording of a session as 16-bit chunks, kept up to limit samples. totalSamples counts every
 * sample written, bufferedSamples the samples held; chunkOffsets holds the sample offset at which
 * each held chunk starts.
 */
package app.core;

import java.util.ArrayList;

public final class AudioRingBuffer {
    public final long limit;
    public final ArrayList<short[]> chunks = new ArrayList<>();
    public final ArrayList<Long> chunkOffsets = new ArrayList<>();
    public long totalSamples;
    public long bufferedSamples;

    public AudioRingBuffer(long limit) {
        this.limit = limit;
    }

    /**
     * Up to n held samples from offset from, as floats in [-1, 1); fewer when the buffer ends first.
     */
    public final float[] read(long from, long n) {
        long end = Math.min(from + n, bufferedSamples);
        float[] out = new float[(int) Math.max(0L, end - from)];
        for (int c = 0; c < chunks.size(); c++) {
            short[] chunk = chunks.get(c);
            long start = chunkOffsets.get(c);
            long lo = Math.max(from, start);
            long hi = Math.min(end, start + chunk.length);
            for (long i = lo; i < hi; i++) {
                out[(int) (i - from)] = chunk[(int) (i - start)] / 32768.0f;
            }
        }
        return out;
    }
}
