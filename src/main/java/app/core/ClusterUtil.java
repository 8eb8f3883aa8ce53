/*
 * Vector and clustering helpers for the final speaker pass of LiveDiarizationSession: unit-length
 * copies and dot products of embeddings, duration-weighted cluster centroids, one reassignment
 * step towards the nearest centroid, and the one-to-one renaming of new labels onto live ones.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClusterUtil {

    private ClusterUtil() { }

    /**
     * Returns a new unit-length copy of v. A zero vector stays zero.
     */
    public static float[] l2Normalize(float[] v) {
        double sum = 0.0;
        for (float x : v) sum += (double) x * x;
        float[] out = new float[v.length];
        if (sum <= 0.0) return out;
        float inv = (float) (1.0 / Math.sqrt(sum));
        for (int i = 0; i < v.length; i++) out[i] = v[i] * inv;
        return out;
    }

    public static float dot(float[] a, float[] b) {
        float sum = 0f;
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) sum += a[i] * b[i];
        return sum;
    }

    /**
     * Maps each label, in order of first appearance, to the unit-length, duration-weighted mean of
     * the embeddings of its segments. Segments without an embedding are left out, so a label
     * whose segments all lack one gets no entry.
     */
    public static LinkedHashMap<Integer, float[]> clusterCentroids(List<float[]> embeddings, int[] labels,
                                                                   float[] durations, int d) {
        LinkedHashMap<Integer, float[]> sums = new LinkedHashMap<>();
        for (int i = 0; i < labels.length; i++) {
            float[] e = embeddings.get(i);
            if (e == null) continue;
            float[] sum = sums.get(labels[i]);
            if (sum == null) {
                sum = new float[d];
                sums.put(labels[i], sum);
            }
            for (int k = 0; k < d; k++) sum[k] += e[k] * durations[i];
        }
        LinkedHashMap<Integer, float[]> centroids = new LinkedHashMap<>();
        for (Map.Entry<Integer, float[]> entry : sums.entrySet()) {
            centroids.put(entry.getKey(), l2Normalize(entry.getValue()));
        }
        return centroids;
    }

    /**
     * Moves every segment that has an embedding to the label of its most similar centroid, the
     * centroids being taken once before any move. A segment stays with its own label unless
     * another centroid is strictly closer. Returns whether any label changed.
     */
    public static boolean refineCentroids(List<float[]> embeddings, int[] labels, float[] durations, int d) {
        LinkedHashMap<Integer, float[]> centroids = clusterCentroids(embeddings, labels, durations, d);
        boolean changed = false;
        for (int i = 0; i < labels.length; i++) {
            float[] e = embeddings.get(i);
            if (e == null) continue;
            int best = labels[i];
            float bestSim = dot(e, centroids.get(best));
            for (Map.Entry<Integer, float[]> entry : centroids.entrySet()) {
                float sim = dot(e, entry.getValue());
                if (sim > bestSim) {
                    bestSim = sim;
                    best = entry.getKey();
                }
            }
            if (best != labels[i]) {
                labels[i] = best;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Renames labels onto the reference labels, one to one: the (new, reference) pair sharing
     * the most duration is joined first, then the next largest among the labels still free, and
     * so on (equal durations: the lower new label first). New labels left over take, lowest
     * first, the smallest numbers that no reference label uses and no other label has taken.
     * Returns the renamed labels.
     */
    public static int[] alignLabels(int[] reference, int[] labels, float[] durations) {
        ArrayList<Integer> newLabels = new ArrayList<>();
        ArrayList<Integer> refLabels = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            if (!newLabels.contains(labels[i])) newLabels.add(labels[i]);
            if (!refLabels.contains(reference[i])) refLabels.add(reference[i]);
        }
        Collections.sort(newLabels);
        float[][] shared = new float[newLabels.size()][refLabels.size()];
        for (int i = 0; i < labels.length; i++) {
            shared[newLabels.indexOf(labels[i])][refLabels.indexOf(reference[i])] += durations[i];
        }

        Integer[] target = new Integer[newLabels.size()];
        boolean[] refTaken = new boolean[refLabels.size()];
        while (true) {
            int bestN = -1, bestR = -1;
            float best = 0f;
            for (int n = 0; n < target.length; n++) {
                if (target[n] != null) continue;
                for (int r = 0; r < refTaken.length; r++) {
                    if (!refTaken[r] && shared[n][r] > best) {
                        best = shared[n][r];
                        bestN = n;
                        bestR = r;
                    }
                }
            }
            if (bestN < 0) break;
            target[bestN] = refLabels.get(bestR);
            refTaken[bestR] = true;
        }

        HashSet<Integer> used = new HashSet<>(refLabels);
        int next = 0;
        for (int n = 0; n < target.length; n++) {
            if (target[n] != null) continue;
            while (used.contains(next)) next++;
            target[n] = next;
            used.add(next);
        }

        int[] out = new int[labels.length];
        for (int i = 0; i < labels.length; i++) out[i] = target[newLabels.indexOf(labels[i])];
        return out;
    }
}
