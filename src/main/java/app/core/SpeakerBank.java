/*
 * Holds the live speaker centroids, each a weight-scaled copy of an embedding, together with the
 * weight used for each, in two lists kept at matching indexes.
 */
package app.core;

import java.util.ArrayList;

public final class SpeakerBank {
    public final int maxSpeakers;

    public final int minSpeakers;

    public final float mergeThreshold;

    public final ArrayList<float[]> centroids;

    public final ArrayList<Float> weights;

    /** The limit on speakers that a caller applies when maxSpeakers gives none (0 or less). */
    public final int fallbackMaxSpeakers = 8;

    public SpeakerBank(int maxSpeakers, int minSpeakers, float mergeThreshold) {
        super();
        this.maxSpeakers = maxSpeakers;
        this.minSpeakers = minSpeakers;
        this.mergeThreshold = mergeThreshold;
        this.centroids = new ArrayList<>();
        this.weights = new ArrayList<>();
    }

    /**
     * Scales a copy by NumberBounds.atLeast(durationSec, 0.5F) and leaves the input untouched. It
     * returns the index shared by the new centroid and its weight; the first call returns 0 and the
     * next returns 1.
     */
    public final int addSpeaker(float[] embedding, float durationSec) {
        float weight = NumberBounds.atLeast(durationSec, 0.5F);
        int size = embedding.length;
        float[] centroid = new float[size];
        for (int i = 0; i < size; i++) {
            centroid[i] = embedding[i] * weight;
        }
        this.centroids.add(centroid);
        this.weights.add(weight);
        return this.centroids.size() - 1;
    }

}
