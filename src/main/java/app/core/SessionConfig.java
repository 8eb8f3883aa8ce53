/*
 * Settings of one live diarization session: the longest recording kept for the full speaker pass
 * (maxSeconds), the speaker count bounds (0 = not fixed), the cosine similarity under which a new
 * live speaker may start (mergeThreshold), the distance threshold of the full pass's clustering
 * (clusterThreshold), whether partial transcripts are made (highQuality), the recognizer's thread
 * count and the model paths.
 */
package app.core;

public final class SessionConfig {
    public final int maxSeconds;
    public final int maxSpeakers;
    public final int minSpeakers;
    public final float mergeThreshold;
    public final float clusterThreshold;
    public final boolean highQuality;
    public final int threadCount;
    public final ModelConfig model;

    public SessionConfig(int maxSeconds, int maxSpeakers, int minSpeakers, float mergeThreshold,
                         float clusterThreshold, boolean highQuality, int threadCount, ModelConfig model) {
        this.maxSeconds = maxSeconds;
        this.maxSpeakers = maxSpeakers;
        this.minSpeakers = minSpeakers;
        this.mergeThreshold = mergeThreshold;
        this.clusterThreshold = clusterThreshold;
        this.highQuality = highQuality;
        this.threadCount = threadCount;
        this.model = model;
    }
}
