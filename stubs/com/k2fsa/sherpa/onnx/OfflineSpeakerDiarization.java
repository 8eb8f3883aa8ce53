/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * In place of the segmentation and embedding models it cuts 16 kHz audio by energy (512-sample
 * windows whose speech probability exceeds the segmentation config's threshold; runs shorter than
 * minDurationOn dropped), splits the speech into pieces of at most one second, gives each piece the
 * spectrum vector of SpeakerEmbeddingExtractor, and clusters the pieces by centroid linkage on cosine
 * distance: down to numClusters when it is positive, else while the closest two clusters are nearer
 * than the threshold. Consecutive pieces of one speaker less than minDurationOff apart are joined.
 * Loading fails unless both models are existing files.
 */
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflineSpeakerDiarization {
    private static final int SAMPLE_RATE = 16000;

    public final OfflineSpeakerDiarizationConfig config;

    /** Kotlin default-argument form: bit 0 of mask means no asset manager (models are files). */
    public OfflineSpeakerDiarization(AssetManager assetManager, OfflineSpeakerDiarizationConfig config, int mask,
            DefaultConstructorMarker marker) {
        StandInDsp.requireFile(config.segmentation.pyannote.model, "segmentation model");
        StandInDsp.requireFile(config.embedding.model, "speaker model");
        this.config = config;
    }

    /**
     * The callback gets (samples processed, total samples, arg) after each piece; an answer other
     * than 0 stops the pass, which then returns no segments.
     */
    public final OfflineSpeakerDiarizationSegment[] processWithCallback(float[] samples,
            Function3<? super Integer, ? super Integer, ? super Long, Integer> callback, long arg) {
        int w = StandInDsp.FRAME;
        // Speech runs by energy, as [start, end) sample pairs.
        ArrayList<int[]> runs = new ArrayList<>();
        int runStart = -1;
        int p = 0;
        for (; p + w <= samples.length; p += w) {
            boolean voiced = StandInDsp.speechProbability(samples, p, p + w) > config.segmentation.pyannote.threshold;
            if (voiced && runStart < 0) runStart = p;
            if (!voiced && runStart >= 0) {
                runs.add(new int[]{runStart, p});
                runStart = -1;
            }
        }
        if (runStart >= 0) runs.add(new int[]{runStart, p});
        // Pieces of at most one second, with their vectors.
        ArrayList<int[]> pieces = new ArrayList<>();
        ArrayList<float[]> sums = new ArrayList<>();
        ArrayList<ArrayList<Integer>> members = new ArrayList<>();
        for (int[] run : runs) {
            int len = run[1] - run[0];
            if (len < config.minDurationOn * SAMPLE_RATE) continue;
            int count = (len + SAMPLE_RATE - 1) / SAMPLE_RATE;
            for (int i = 0; i < count; i++) {
                int from = run[0] + (int) ((long) len * i / count);
                int to = run[0] + (int) ((long) len * (i + 1) / count);
                ArrayList<Integer> one = new ArrayList<>();
                one.add(pieces.size());
                members.add(one);
                pieces.add(new int[]{from, to});
                sums.add(StandInDsp.embed(samples, from, to, SAMPLE_RATE));
                Integer answer = callback.invoke(to, samples.length, arg);
                if (answer != null && answer != 0) return new OfflineSpeakerDiarizationSegment[0];
            }
        }
        // Centroid linkage: the two clusters whose summed vectors are nearest by cosine merge.
        FastClusteringConfig clustering = config.clustering;
        while (sums.size() > 1) {
            int a = 0, b = 1;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < sums.size(); i++) {
                for (int j = i + 1; j < sums.size(); j++) {
                    float d = 1f - StandInDsp.cosine(sums.get(i), sums.get(j));
                    if (d < best) {
                        best = d;
                        a = i;
                        b = j;
                    }
                }
            }
            if (clustering.numClusters > 0 ? sums.size() <= clustering.numClusters : best >= clustering.threshold) {
                break;
            }
            float[] sa = sums.get(a), sb = sums.remove(b);
            for (int k = 0; k < sa.length; k++) sa[k] += sb[k];
            members.get(a).addAll(members.remove(b));
        }
        // Speakers numbered by first appearance; consecutive pieces of one speaker joined across short pauses.
        int[] cluster = new int[pieces.size()];
        for (int c = 0; c < members.size(); c++) {
            for (int i : members.get(c)) cluster[i] = c;
        }
        int[] speakerOf = new int[members.size()];
        java.util.Arrays.fill(speakerOf, -1);
        int speakers = 0;
        ArrayList<OfflineSpeakerDiarizationSegment> out = new ArrayList<>();
        int segStart = 0, segEnd = 0, segSpeaker = -1;
        for (int i = 0; i < pieces.size(); i++) {
            if (speakerOf[cluster[i]] < 0) speakerOf[cluster[i]] = speakers++;
            int speaker = speakerOf[cluster[i]];
            int[] piece = pieces.get(i);
            if (speaker == segSpeaker && piece[0] - segEnd < config.minDurationOff * SAMPLE_RATE) {
                segEnd = piece[1];
                continue;
            }
            if (segSpeaker >= 0) out.add(segment(segStart, segEnd, segSpeaker));
            segStart = piece[0];
            segEnd = piece[1];
            segSpeaker = speaker;
        }
        if (segSpeaker >= 0) out.add(segment(segStart, segEnd, segSpeaker));
        return out.toArray(new OfflineSpeakerDiarizationSegment[0]);
    }

    private static OfflineSpeakerDiarizationSegment segment(int start, int end, int speaker) {
        return new OfflineSpeakerDiarizationSegment((float) start / SAMPLE_RATE, (float) end / SAMPLE_RATE, speaker);
    }

    public final void release() {
    }
}
