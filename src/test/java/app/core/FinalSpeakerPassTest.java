/*
 * Tests the final speaker pass on tiny embeddings: one-to-one label alignment, centroid
 * refinement, average-linkage reclustering with its 0.5 stop and speaker cap, fallbacks for
 * segments without embeddings, the path for more than 400 segments, and merging with segmentation
 * spans. Segments are one second of 16000 samples each, added back to back.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The rules of the final speaker pass, on small hand-made embeddings and spans. */
public class FinalSpeakerPassTest {
    private static final float[] A = {1f, 0f, 0f};
    /**
     * A and B are orthogonal, with cosine 0.
     */
    private static final float[] B = {0f, 1f, 0f};
    // Cosine 0.45 to B: under the 0.5 stop of average linkage.
    private static final float[] C = {0f, 0.45f, 0.893f};

    /**
     * Only the speaker cap and the segmentation model name vary; every other config value stays
     * fixed.
     */
    private static LiveDiarizationSession session(int maxSpeakers, String segmentationModel) {
        ModelConfig models = new ModelConfig("", "", "", "", "", segmentationModel, "");
        SessionConfig config = new SessionConfig(60, maxSpeakers, 0, 0.5f, 0.5f, false, 1, models);
        return new LiveDiarizationSession(1, null, config, new Callback(null, 0));
    }

    /** Adds a one-second segment per embedding (null = none), back to back, with the live labels. */
    private static void add(LiveDiarizationSession s, float[][] embeddings, int[] live) {
        for (int i = 0; i < live.length; i++) {
            // Ids continue from the current segment count, so each segment starts where the
            // previous one ended.
            int id = s.segments.size();
            s.segments.add(new RawSegment(id, id * 16000L, id * 16000L + 16000L, "w" + id, live[i], embeddings[i]));
        }
    }

    @SuppressWarnings("unchecked")
    private static int[] speakers(Map<String, Object> result) {
        List<Map<String, Object>> segs = (List<Map<String, Object>>) result.get("segments");
        int[] out = new int[segs.size()];
        for (int i = 0; i < out.length; i++) out[i] = (Integer) segs.get(i).get("speakerIndex");
        return out;
    }

    /**
     * The arguments are live labels, new labels and durations; new label 4 covers duration 1 under
     * live 0 and 3 under live 1.
     */
    @Test
    public void alignLabelsIsOneToOneAndGivesLeftoversUnusedNumbers() {
        // 4 shares most with live 1, 5 with live 0; 6 also wants live 1, which is taken.
        assertArrayEquals(new int[]{1, 1, 0, 2},
                ClusterUtil.alignLabels(new int[]{0, 1, 0, 1}, new int[]{4, 4, 5, 6}, new float[]{1f, 3f, 1f, 1f}));
        // Only one new label can take live 0; the others skip 0 and take 1 and 2.
        assertArrayEquals(new int[]{0, 0, 1, 2},
                ClusterUtil.alignLabels(new int[]{0, 0, 0, 0}, new int[]{1, 1, 2, 3}, new float[]{2f, 2f, 1f, 1f}));
    }

    @Test
    public void refineCentroidsMovesStraySegmentsUntilNothingChanges() {
        List<float[]> emb = new ArrayList<>();
        for (float[] v : new float[][]{{1f, 0f}, {0.9f, 0.1f}, {0f, 1f}, {0.1f, 0.9f}}) emb.add(ClusterUtil.l2Normalize(v));
        emb.add(null);
        // Segment 3 lies near segment 2 but starts in cluster 0, and the null embedding in segment
        // 4 keeps label 0.
        int[] labels = {0, 0, 1, 0, 0};
        float[] durations = {1f, 1f, 1f, 1f, 1f};
        assertTrue(ClusterUtil.refineCentroids(emb, labels, durations, 2));
        assertArrayEquals(new int[]{0, 0, 1, 1, 0}, labels);
        // A second run changes nothing and returns false.
        assertFalse(ClusterUtil.refineCentroids(emb, labels, durations, 2));
        // A zero vector comes back as zeros rather than being divided by its zero length.
        assertArrayEquals(new float[]{0f, 0f}, ClusterUtil.l2Normalize(new float[]{0f, 0f}), 0f);
    }

    @Test
    public void averageLinkageStopsUnderHalfOrMergesDownToMaxSpeakers() {
        float[][] emb = {A, B, C, A};
        int[] live = {0, 1, 1, 0};
        LiveDiarizationSession free = session(0, "");
        add(free, emb, live);
        Map<String, Object> r = free.finalizeResult();
        assertEquals("recluster", r.get("method"));
        // The two A segments join at cosine 1, while B and C stay apart at 0.45, giving three
        // speakers.
        assertArrayEquals(new int[]{0, 1, 2, 0}, speakers(r));
        assertEquals(3, r.get("numSpeakers"));

        LiveDiarizationSession two = session(2, "");
        add(two, emb, live);
        // A cap of 2 forces one more merge, and B with C is the most similar pair left.
        assertArrayEquals(new int[]{0, 1, 1, 0}, speakers(two.finalizeResult()));

        LiveDiarizationSession one = session(1, "");
        add(one, emb, live);
        assertArrayEquals(new int[]{0, 0, 0, 0}, speakers(one.finalizeResult()));

        // With no segments, the method reported is none.
        assertEquals("none", session(0, "").finalizeResult().get("method"));
    }

    @Test
    public void segmentsWithoutEmbeddingTakeTheLabelBeforeThemOrTheLiveOnes() {
        LiveDiarizationSession s = session(0, "");
        add(s, new float[][]{null, B, null, A}, new int[]{0, 0, 0, 0});
        // Clusters: {1} gets 0, {3} gets 1; the leading gap takes the first label.
        assertArrayEquals(new int[]{0, 0, 0, 1}, speakers(s.finalizeResult()));

        LiveDiarizationSession none = session(0, "");
        add(none, new float[][]{null, null, null}, new int[]{1, 0, 1});
        // With no embeddings at all, the live labels are kept as they are.
        assertArrayEquals(new int[]{1, 0, 1}, speakers(none.finalizeResult()));
    }

    @Test
    public void over400SegmentsRefineTheLiveLabelsAndMergeCentroidsToMaxSpeakers() {
        for (int maxSpeakers : new int[]{0, 2}) {
            LiveDiarizationSession s = session(maxSpeakers, "");
            int n = 420;
            float[][] emb = new float[n][];
            int[] live = new int[n];
            for (int i = 0; i < n; i++) {
                emb[i] = i % 3 == 0 ? A : i % 3 == 1 ? B : C;
                // Every fifth A segment was put with B live; the refinement moves it back.
                live[i] = i % 15 == 0 ? 1 : i % 3;
            }
            // Segment 419 is a C segment, and 419 mod 15 is 14, so its live label stays 2; it now
            // has no embedding.
            emb[n - 1] = null;
            add(s, emb, live);
            int[] got = speakers(s.finalizeResult());
            for (int i = 0; i < n - 1; i++) {
                // Segment 15 is an A segment labeled 1 live, yet 0 is expected; with a cap of 2, B
                // and C share label 1.
                int want = i % 3 == 0 ? 0 : maxSpeakers == 2 ? 1 : i % 3;
                assertEquals("segment " + i + " maxSpeakers " + maxSpeakers, want, got[i]);
            }
            // No embedding: keeps its live label (2), merged into 1 with the C cluster.
            assertEquals(maxSpeakers == 2 ? 1 : 2, got[n - 1]);
        }
    }

    @Test
    public void mergeTakesTheLongestOverlapAndRelabelsUnmatchedSegments() {
        LiveDiarizationSession s = session(0, "");
        s.segments.add(new RawSegment(0, 0L, 16000L, "a", 0, null));
        s.segments.add(new RawSegment(1, 19200L, 32000L, "b", 1, null));
        s.segments.add(new RawSegment(2, 40000L, 48000L, "c", 0, null));   // no span: live 0's speaker
        s.segments.add(new RawSegment(3, 80000L, 96000L, "d", 2, null));   // no span, no peer: nearest
        List<SpeakerSpan> spans = Arrays.asList(
                new SpeakerSpan(0f, 1.1f, 3), new SpeakerSpan(1.1f, 2.2f, 4), new SpeakerSpan(0.9f, 1.5f, 5));
        List<LabeledSegment> merged = SegmentMerger.merge(s.segments, spans, new RelabelFunction(s));
        int[] speaker = new int[4];
        int[] liveSpeaker = new int[4];
        for (int i = 0; i < 4; i++) {
            speaker[i] = merged.get(i).speaker;
            liveSpeaker[i] = merged.get(i).liveSpeaker;
        }
        // Segment a overlaps span 3 for 1.0 s against 0.1 s for span 5, and b overlaps span 4 for
        // 0.8 s against 0.3 s for span 5; c takes 3 from a, the other live-0 segment.
        assertArrayEquals(new int[]{3, 4, 3, 4}, speaker);
        // Live labels are carried through unchanged.
        assertArrayEquals(new int[]{0, 1, 0, 2}, liveSpeaker);
        assertEquals("c", merged.get(2).text);
        // The text and start sample also pass through from the raw segment.
        assertEquals(80000L, merged.get(3).start);
    }
}
