/*
 * Runs a live speaker-labelled transcription session. Each speech segment from the voice-activity
 * detector goes through drainVad, which splits it, transcribes each piece with an offline
 * recognizer, gives it a live speaker index from an incremental embedding bank, stores it and
 * reports it through the callback. When the session ends, finalizeResult relabels the stored
 * segments, either with a full pyannote pass over the buffered audio or by reclustering the stored
 * embeddings, and aligns the new labels with the live ones. Work runs in order on a single-thread
 * executor through submit. stop halts capture, queues one last task, then shuts the executor down
 * so nothing more can be queued.
 */
package app.core;

import android.content.Context;
import android.media.AudioRecord;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.k2fsa.sherpa.onnx.FastClusteringConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineSpeakerDiarization;
import com.k2fsa.sherpa.onnx.OfflineSpeakerDiarizationConfig;
import com.k2fsa.sherpa.onnx.OfflineSpeakerDiarizationSegment;
import com.k2fsa.sherpa.onnx.OfflineSpeakerSegmentationModelConfig;
import com.k2fsa.sherpa.onnx.OfflineSpeakerSegmentationPyannoteModelConfig;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.OnlineStream;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractor;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractorConfig;
import com.k2fsa.sherpa.onnx.SpeechSegment;
import com.k2fsa.sherpa.onnx.Vad;
import com.sytetor.clinical.solis_mobile.speech.DiarizationProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public final class LiveDiarizationSession {

    // Sample rate, in Hz, of all audio handled by the models.
    private static final int SAMPLE_RATE = 16000;

    /**
     * Copied into every event map, so the receiver can tell which session sent it.
     */
    public final int sessionId;
    public final SessionConfig config;
    public final Callback callback;

    /**
     * Starts as LOADING. stop sets STOPPED, and fail or a fatal emitError sets FAILED. It is
     * volatile so threads that read it without the lock see each change.
     */
    @NonNull
    public volatile SessionState state;

    /**
     * Single thread, so tasks passed to submit run one at a time in the order they were queued.
     */
    public final ExecutorService executor;
    public final AtomicInteger attemptCount = new AtomicInteger(0);
    /**
     * stopCapture calls notifyAll on this monitor after clearing running and capturing, so any
     * thread waiting on it wakes up and sees the cleared flags.
     */
    public final Object lock = new Object();

    // Volatile: any thread may read capturing/running without holding lock.
    public volatile boolean running;
    public volatile boolean capturing;
    public volatile boolean recognizerReady;
    /**
     * Set once by releaseModels. flushPending checks it so it never touches a VAD that has already
     * been freed.
     */
    public boolean released;
    public boolean active;
    public AudioRecord audioRecord;
    public Thread captureThread;
    public NoiseSuppressor noiseSuppressor;
    public AutomaticGainControl gainControl;
    public OfflineRecognizer recognizer;
    public Vad vad;
    public SpeakerEmbeddingExtractor embeddingExtractor;

    /**
     * Holds the recorded samples. totalSamples counts every sample written and bufferedSamples
     * counts those still held. finalizeResult reads equal values to mean the whole recording is
     * available for the full pass.
     */
    public final AudioRingBuffer audioBuffer;
    public final SessionLog sessionLog;
    /**
     * The live speaker centroids and their weights. drainVad adds new speakers here and pulls
     * existing centroids towards matching embeddings.
     */
    public final SpeakerBank speakerBank;
    /**
     * Every accepted sub-segment in arrival order, with global sample offsets. Both finalizeResult
     * and snapshotSegments read from it.
     */
    public final ArrayList<RawSegment> segments;

    public final float[] frameBuffer;
    /**
     * Global sample index that the current VAD's segment positions count from. drainVad adds it to
     * seg.getStart(), and flushPending moves it forward after resetting the VAD.
     */
    public long streamOffset;
    public int frameCount;
    public int segmentCount;
    /**
     * Speaker given to the most recent segment. It is reused for segments without an embedding and
     * reported in partial events.
     */
    public int lastSpeakerIndex;
    public boolean segmentOpen;
    public long bufferStartSample;
    public long lastSegmentEnd;
    public long elapsedSamples;
    /**
     * emitPartial sends only while this is set and clears it, so each setting produces at most one
     * partial event.
     */
    public boolean partialPending;

    public int partialIntervalSamples;

    public static final PatternHolder hallucinationFilter = new PatternHolder(1);

    public LiveDiarizationSession(int sessionId, @NonNull Context context,
                                   @NonNull SessionConfig config, @NonNull Callback callback) {
        this.sessionId = sessionId;
        this.config = config;
        this.callback = callback;

        state = SessionState.LOADING;
        executor = Executors.newSingleThreadExecutor(new ThreadFactoryImpl(this, 1));
        // The long cast keeps the multiply from overflowing int. For example, 200000 s × 16000 is
        // 3.2e9, which is above Integer.MAX_VALUE.
        audioBuffer = new AudioRingBuffer((long) config.maxSeconds * SAMPLE_RATE);
        sessionLog = new SessionLog();
        speakerBank = new SpeakerBank(config.maxSpeakers, config.minSpeakers, config.mergeThreshold);
        segments = new ArrayList<>();
        frameBuffer = new float[512];
        partialIntervalSamples = 8000;
    }

    /**
     * Converts sample offsets to seconds by dividing by 16000, so start 24000 becomes 1.5. Both
     * live segment events and buildResult use this, and isFinal is always true.
     */
    public static Map<String, Object> buildSegmentMap(int id, int speakerIndex, long start, long end,
                                                      String text) {
        return MapBuilder.mapOf(
                new KeyValue("id", id),
                new KeyValue("speakerIndex", speakerIndex),
                new KeyValue("text", text),
                new KeyValue("start", start / (double) SAMPLE_RATE),
                new KeyValue("end", end / (double) SAMPLE_RATE),
                new KeyValue("isFinal", Boolean.TRUE));
    }

    // ── Public API ──────────────────────────────────────────────────────────
    public final void stop() {
        // Makes repeated calls do nothing once the session is STOPPED.
        if (state == SessionState.STOPPED) return;
        state = SessionState.STOPPED;
        // stopCapture is synchronous and waits up to 1.5 s for the capture thread. Capture has
        // therefore stopped before the final task is queued.
        stopCapture();
        submit(new SpeechModelLoader(this, 0));
        // Tasks already queued still run. Later calls to submit are rejected and return false.
        executor.shutdown();
    }

    // ── Partial event ───────────────────────────────────────────────────────

    public final void emitPartial() {
        if (!partialPending) return;
        partialPending = false;

        callback.invoke(MapBuilder.mapOf(
                new KeyValue("type", "partial"),
                new KeyValue("sessionId", sessionId),
                new KeyValue("text", ""), // no streaming ASR
                new KeyValue("speakerIndex", lastSpeakerIndex)));
    }

    // ── VAD flush ───────────────────────────────────────────────────────────

    public final void flushPending() {
        // flush makes the VAD release any speech it is still holding. That speech is drained
        // before reset discards the VAD's state.
        if (vad == null || released) return;
        vad.flush();
        drainVad(vad);
        vad.reset();
        frameCount = 0;
        // Segment starts reported after the reset are offset from the current end of the
        // recording, which keeps them on the global timeline.
        streamOffset = audioBuffer.totalSamples;
        segmentOpen = false;
        emitPartial();
    }

    // ── Speech recognition ──────────────────────────────────────────────────

    public final String recognize(
            @NonNull float[] samples) {
        OfflineRecognizer rec = recognizer;
        // Returns an empty string when no recognizer is loaded or there are fewer than 1600
        // samples (0.1 s). drainVad drops empty text.
        if (rec == null || samples.length < SAMPLE_RATE / 10) return "";

        OfflineStream stream = rec.createStream();
        // The native stream is released in finally, even when decode or getResult throws.
        try {
            stream.acceptWaveform(samples, SAMPLE_RATE);
            rec.decode(stream);
            return rec.getResult(stream).getText();
        } finally {
            stream.release();
        }
    }

    // ── VAD segment processing ──────────────────────────────────────────────

    public final void drainVad(@NonNull Vad vad) {
        // Handles every segment the VAD has queued, oldest first. Each segment is popped before it
        // is processed, so an exception partway through never repeats it.
        while (!vad.empty()) {
            SpeechSegment seg = vad.front();
            vad.pop();
            // Converts the VAD-relative start into a global sample index in the recording.
            long segStart = streamOffset + seg.getStart();
            float[] segSamples = seg.getSamples();

            segmentOpen = false;
            lastSegmentEnd = segSamples.length + segStart;
            emitPartial();

            // Sub-split long segments at natural pauses (energy-minimizing points)
            ArrayList<KeyValue> subSegments = new ArrayList<>();
            int subStart = 0;
            // Splits any segment longer than 8 s (128000 samples). Each cut is placed at the
            // quietest point in the second half of the current 8 s window. For a 20 s segment, the
            // first search covers samples 64000 to 128000 in 200 windows of 320 samples, and the
            // next piece starts at the chosen cut. Every piece except the last is between 4 and 8
            // s long.
            while (segSamples.length - subStart > 8 * SAMPLE_RATE) {
                int subEnd = subStart + 8 * SAMPLE_RATE;
                // Search the second half for the 20 ms window with the lowest energy
                int windowStart = subStart + (subEnd - subStart) / 2;
                double minEnergy = Double.MAX_VALUE;
                int pause = subEnd;
                while (true) {
                    int windowEnd = windowStart + 320;
                    if (windowEnd > subEnd) break;
                    double energy = 0.0;
                    for (int k = windowStart; k < windowEnd; k++) {
                        float sample = segSamples[k];
                        energy += (double) (sample * sample);
                    }
                    if (energy < minEnergy) {
                        // The cut goes at the centre of the quietest 20 ms window. If the last
                        // window is quietest, the cut is 127840 + 160 = 128000, which is exactly
                        // subEnd.
                        pause = windowStart + 160;
                        minEnergy = energy;
                    }
                    windowStart = windowEnd;
                }
                subSegments.add(new KeyValue(subStart, pause - subStart));
                subStart = pause;
            }
            // The remaining tail is kept only if it is longer than 1600 samples. Shorter tails are
            // dropped and never transcribed.
            if (segSamples.length - subStart > SAMPLE_RATE / 10) {
                subSegments.add(new KeyValue(subStart, segSamples.length - subStart));
            }

            for (KeyValue piece : subSegments) {
                int offset = ((Number) piece.first).intValue();
                int len = ((Number) piece.second).intValue();

                float[] subSamples = Arrays.copyOfRange(segSamples, offset, offset + len);

                // Pieces with empty normalized text, or text fully matched by hallucinationFilter,
                // are skipped. They get no id and produce no event.
                String text = ModelNormalizer.normalize(recognize(subSamples)).toString();
                if (text.isEmpty()) continue;
                if (((Pattern) hallucinationFilter.pattern).matcher(text).matches()) {
                    continue;
                }

                long subGlobalStart = segStart + offset;
                long subGlobalEnd = subGlobalStart + len;

                float durSec = (float) len / SAMPLE_RATE;
                float[] embedding = null;
                // Embeddings are computed only for pieces of at least 0.5 s (8000 samples). Any
                // exception is swallowed, which leaves embedding null, and the stream is still
                // released.
                if (durSec >= 0.5f) {
                    SpeakerEmbeddingExtractor ext = embeddingExtractor;
                    if (ext != null) {
                        OnlineStream stream = ext.createStream();
                        try {
                            stream.acceptWaveform(subSamples, SAMPLE_RATE);
                            stream.inputFinished();
                            if (ext.isReady(stream)) {
                                embedding = ext.compute(stream);
                            }
                        } catch (Exception ignored) {
                        } finally {
                            stream.release();
                        }
                    }
                }

                int previousSpeaker = lastSpeakerIndex;
                SpeakerBank bank = speakerBank;
                ArrayList<float[]> centroids = bank.centroids;
                int assignedSpeaker;
                // Without an embedding, the previous speaker is reused, clamped to the bank's
                // current range. If the bank is empty, speaker 0 is used.
                if (embedding == null) {
                    if (centroids.isEmpty()) {
                        assignedSpeaker = 0;
                    } else {
                        assignedSpeaker = NumberBounds.clamp(previousSpeaker, 0, centroids.size() - 1);
                    }
                } else {
                    float[] normalized = ClusterUtil.l2Normalize(embedding);
                    if (centroids.isEmpty()) {
                        assignedSpeaker = bank.addSpeaker(normalized, durSec);
                    } else {
                        // Closest known speaker by cosine similarity
                        int count = centroids.size();
                        // Starting at -2, below any cosine value, ensures the first centroid
                        // always becomes the initial best.
                        float bestSim = -2f;
                        assignedSpeaker = 0;
                        for (int k = 0; k < count; k++) {
                            float sim = ClusterUtil.dot(normalized,
                                    ClusterUtil.l2Normalize(centroids.get(k)));
                            if (sim > bestSim) {
                                bestSim = sim;
                                assignedSpeaker = k;
                            }
                        }
                        boolean addedSpeaker = false;
                        // A new speaker is created only when the best similarity is below
                        // mergeThreshold, the bank is below its limit, and the piece lasts at
                        // least 1.5 s. The limit is maxSpeakers, or fallbackMaxSpeakers when
                        // maxSpeakers is 0 or less. Otherwise the piece keeps the closest speaker,
                        // even when that speaker is below the threshold.
                        if (bestSim < bank.mergeThreshold) {
                            int limit = bank.maxSpeakers;
                            if (limit <= 0) {
                                limit = bank.fallbackMaxSpeakers;
                            }
                            if (centroids.size() < limit && durSec >= 1.5f) {
                                assignedSpeaker = bank.addSpeaker(normalized, durSec);
                                addedSpeaker = true;
                            }
                        }
                        // Only pieces of at least 1 s move a centroid. A 3 s piece adds 3 × its
                        // normalized embedding to the centroid and 3 to the weight. Anything over
                        // 8 s counts as 8.
                        if (!addedSpeaker && durSec >= 1.0f) {
                            // Pull the matched centroid towards this embedding, weighted by duration
                            float weight = durSec > 8.0f ? 8.0f : durSec;
                            float[] centroid = centroids.get(assignedSpeaker);
                            for (int k = 0; k < centroid.length; k++) {
                                centroid[k] = normalized[k] * weight + centroid[k];
                            }
                            ArrayList<Float> weights = bank.weights;
                            weights.set(assignedSpeaker,
                                    weights.get(assignedSpeaker) + weight);
                        }
                    }
                }
                lastSpeakerIndex = assignedSpeaker;

                // segmentCount goes up only for accepted pieces, so segment ids are consecutive
                // from 0.
                int segId = segmentCount++;
                segments.add(new RawSegment(
                        segId,
                        subGlobalStart,
                        subGlobalEnd,
                        text,
                        assignedSpeaker,
                        embedding
                ));

                callback.invoke(MapBuilder.mapOf(
                        new KeyValue("type", "segment"),
                        new KeyValue("sessionId", sessionId),
                        new KeyValue("segment", buildSegmentMap(segId, assignedSpeaker,
                                subGlobalStart, subGlobalEnd, text))));
            }
        }
    }

    /**
     * A fatal error moves the state to FAILED and clears running, unless the state is already
     * FAILED, STOPPED or FINALIZING. The error event is sent in every case.
     */
    public final void emitError(@NonNull String code, @NonNull String message, boolean fatal) {
        if (fatal) {
            if (state != SessionState.FAILED
                    && state != SessionState.STOPPED
                    && state != SessionState.FINALIZING) {
                state = SessionState.FAILED;
                running = false;
            }
        }
        callback.invoke(MapBuilder.mapOf(
                new KeyValue("type", "error"),
                new KeyValue("sessionId", sessionId),
                new KeyValue("code", code),
                new KeyValue("message", message),
                new KeyValue("fatal", fatal)));
    }

    // ── Finalization ────────────────────────────────────────────────────────

    public final void emitStatus(@NonNull String status, @Nullable Double progress) {
        callback.invoke(MapBuilder.mapOf(
                new KeyValue("type", "status"),
                new KeyValue("sessionId", sessionId),
                new KeyValue("status", status),
                new KeyValue("progress", progress)));
    }

    /**
     * Sets FAILED unconditionally before emitError, so the guard in emitError finds it already
     * set. This lets fail override STOPPED or FINALIZING. It then sends the error event followed
     * by a "failed" status.
     */
    public final void fail(@NonNull String code, @NonNull String message) {
        state = SessionState.FAILED;
        running = false;
        emitError(code, message, true);
        emitStatus("failed", null);
    }

    @NonNull
    public final Map<String, Object> finalizeResult() {
        // With no segments the result has method "none" and an empty list.
        if (segments.isEmpty()) {
            return buildResult("none", Collections.emptyList());
        }

        long totalSamples = audioBuffer.totalSamples;
        float totalSec = (float) totalSamples / SAMPLE_RATE;

        // ── Full Pyannote-based signal processing + clustering ──
        if (config.maxSeconds > 0
                && audioBuffer.bufferedSamples == totalSamples
                && totalSec >= 3.0f
                && totalSec <= config.maxSeconds
                && segments.size() >= 2
                && !ModelNormalizer.isBlank(config.model.segmentationModelPath)) {
            try {
                ArrayList<LabeledSegment> diaEntries = runPyannoteDiarization();
                if (diaEntries != null) {
                    return buildResult("pyannote", diaEntries);
                }
            } catch (Throwable t) {
                emitError("diarization_failed",
                        "Full speaker pass failed, using live labels: " + t.getMessage(), false);
            }
        }

        // May contain nulls for segments without an embedding
        ArrayList<float[]> embeddings = new ArrayList<>(segments.size());
        for (RawSegment s : segments) embeddings.add(s.embedding);

        int N = segments.size();
        int[] speakers = new int[N];
        for (int i = 0; i < N; i++) speakers[i] = segments.get(i).speaker;
        float[] durFloat = new float[N];
        for (int i = 0; i < N; i++) {
            RawSegment s = segments.get(i);
            durFloat[i] = (float) (s.end - s.start) / SAMPLE_RATE;
        }

        int[] rawLabels;

        // Above 400 segments the pairwise similarity matrix is skipped, and the live labels are
        // used as the starting point instead. Each empty-bodied loop calls refineCentroids again
        // while it returns true, at most six times.
        if (N > 400) {
            ArrayList<float[]> unitEmbeddings = new ArrayList<>(embeddings.size());
            for (float[] embedding : embeddings) {
                unitEmbeddings.add(embedding == null ? null : ClusterUtil.l2Normalize(embedding));
            }
            rawLabels = Arrays.copyOf(speakers, N);
            float[] anyEmb = null;
            for (float[] vec : unitEmbeddings) {
                if (vec != null) {
                    anyEmb = vec;
                    break;
                }
            }
            if (anyEmb != null) {
                int d = anyEmb.length;
                // Iterative centroid smoothing (up to 6 passes)
                for (int iter = 0; iter < 6 && ClusterUtil.refineCentroids(unitEmbeddings, rawLabels, durFloat, d); iter++) ;
                // Merge excess clusters
                int maxS = config.maxSpeakers;
                if (maxS > 0) {
                    while (true) {
                        LinkedHashMap<Integer, float[]> centroidsByLabel =
                                ClusterUtil.clusterCentroids(unitEmbeddings, rawLabels, durFloat, d);
                        if (centroidsByLabel.size() <= maxS) break;
                        ArrayList<Integer> keys = new ArrayList<>(centroidsByLabel.keySet());
                        int bestI = -1, bestJ = -1;
                        float bestCos = -2f;
                        for (int i = 0; i < keys.size(); i++) {
                            for (int j = i + 1; j < keys.size(); j++) {
                                float c = ClusterUtil.dot(centroidsByLabel.get(keys.get(i)), centroidsByLabel.get(keys.get(j)));
                                if (c > bestCos) {
                                    bestCos = c;
                                    bestI = i;
                                    bestJ = j;
                                }
                            }
                        }
                        if (bestI < 0) break;
                        int keptLabel = keys.get(bestI), mergedLabel = keys.get(bestJ);
                        for (int i = 0; i < N; i++) {
                            if (rawLabels[i] == mergedLabel) rawLabels[i] = keptLabel;
                        }
                    }
                    for (int iter = 0; iter < 6 && ClusterUtil.refineCentroids(unitEmbeddings, rawLabels, durFloat, d); iter++) ;
                }
            }
        } else {
            ArrayList<float[]> unitEmbeddings = new ArrayList<>(embeddings.size());
            for (float[] embedding : embeddings) {
                unitEmbeddings.add(embedding == null ? null : ClusterUtil.l2Normalize(embedding));
            }
            // Average-linkage agglomerative clustering for moderate-sized corpora
            ArrayList<ArrayList<Integer>> clusters = new ArrayList<>();
            for (int i = 0; i < unitEmbeddings.size(); i++) {
                if (unitEmbeddings.get(i) != null) {
                    clusters.add(new ArrayList<>(Arrays.asList(i)));
                }
            }

            rawLabels = new int[unitEmbeddings.size()];
            for (int i = 0; i < rawLabels.length; i++) rawLabels[i] = -1;
            if (!clusters.isEmpty()) {
                int M = unitEmbeddings.size();
                // Takes M×M floats, which is 160000 at the 400-segment limit. Pairs involving a
                // null embedding score 0.
                float[][] sim = new float[M][M];
                for (int i = 0; i < M; i++) {
                    for (int j = i + 1; j < M; j++) {
                        float c;
                        float[] vi = unitEmbeddings.get(i);
                        float[] vj = unitEmbeddings.get(j);
                        if (vi != null && vj != null) {
                            c = ClusterUtil.dot(vi, vj);
                        } else {
                            c = 0f;
                        }
                        sim[i][j] = c;
                        sim[j][i] = c;
                    }
                }
                // Average-linkage merging: a pair's score is the mean similarity over all cross
                // pairs. For {0,1} and {2} with similarities 0.8 and 0.4, the score is 0.6. With
                // maxSpeakers set, merging continues regardless of score until the count fits.
                // Without it, merging stops once the best score is below 0.5.
                while (clusters.size() > 1
                        && (config.maxSpeakers <= 0 || clusters.size() > config.maxSpeakers)) {
                    int bestI = -1, bestJ = -1;
                    float bestScore = -2f;
                    for (int i = 0; i < clusters.size(); i++) {
                        for (int j = i + 1; j < clusters.size(); j++) {
                            List<Integer> ci = clusters.get(i);
                            List<Integer> cj = clusters.get(j);
                            float score = 0f;
                            for (int a : ci) {
                                for (int b : cj) {
                                    score += sim[a][b];
                                }
                            }
                            score /= (ci.size() * cj.size());
                            if (score > bestScore) {
                                bestScore = score;
                                bestI = i;
                                bestJ = j;
                            }
                        }
                    }
                    if (config.maxSpeakers <= 0 && bestScore < 0.5f) break;
                    clusters.get(bestI).addAll(clusters.get(bestJ));
                    clusters.remove(bestJ);
                }
                if (clusters.size() > 1) {
                    Collections.sort(clusters, new SpeakerComparator(2));
                }
                // Labels are numbered from 0 in the order of the cluster list after sorting.
                int label = 0;
                for (ArrayList<Integer> cluster : clusters) {
                    for (int index : cluster) rawLabels[index] = label;
                    label++;
                }
            }
        }

        // Keep the live labels when clustering assigned none
        boolean anyLabel = false;
        for (int v : rawLabels) {
            if (v >= 0) {
                anyLabel = true;
                break;
            }
        }
        // If clustering labelled no segment, the live speaker labels are used unchanged.
        if (!anyLabel) rawLabels = speakers;
        // Assign fallback labels to unclustered segments
        Integer first = null;
        for (int v : rawLabels) {
            if (v >= 0) {
                first = v;
                break;
            }
        }
        int fallback = first != null ? first : 0;
        // Each -1 takes the label before it. A leading -1 takes the first real label. So [-1, 2,
        // -1, 0] becomes [2, 2, 2, 0].
        for (int i = 0; i < rawLabels.length; i++) {
            if (rawLabels[i] < 0) rawLabels[i] = fallback;
            else fallback = rawLabels[i];
        }

        // The live speakers go first and the new labels second, together with the durations. The
        // aligned labels become the output speaker, and the live label is kept alongside.
        int[] aligned = ClusterUtil.alignLabels(speakers, rawLabels, durFloat);
        List<LabeledSegment> entries = new ArrayList<>(segments.size());
        int idx = 0;
        for (RawSegment s : segments) {
            entries.add(new LabeledSegment(
                    aligned[idx++], s.speaker, s.start, s.end, s.text
            ));
        }

        return buildResult("recluster", entries);
    }

    @NonNull
    public final Map<String, Object> buildResult(
            @NonNull String method, @NonNull List<LabeledSegment> entries) {

        // Ids are renumbered by position from 0. numSpeakers counts distinct speaker labels.
        // durationSec is based on totalSamples, so it reads 0 after releaseModels.
        ArrayList<Map<String, Object>> maps = new ArrayList<>(entries.size());
        int i = 0;
        for (LabeledSegment s : entries) {
            maps.add(buildSegmentMap(i++, s.speaker, s.start, s.end, s.text));
        }

        ArrayList<Integer> speakerIds = new ArrayList<>(entries.size());
        for (LabeledSegment s : entries) {
            speakerIds.add(s.speaker);
        }

        return MapBuilder.mapOf(
                new KeyValue("segments", maps),
                new KeyValue("method", method),
                new KeyValue("numSpeakers", new LinkedHashSet<>(speakerIds).size()),
                new KeyValue("durationSec", (double) audioBuffer.totalSamples / SAMPLE_RATE));
    }

    @NonNull
    public final ArrayList<LabeledSegment> snapshotSegments() {
        ArrayList<LabeledSegment> out = new ArrayList<>(segments.size());
        for (RawSegment s : segments) {
            // The live label fills both speaker fields, because no relabelling has taken place.
            out.add(new LabeledSegment(s.speaker, s.speaker, s.start, s.end, s.text));
        }
        return out;
    }

    @Nullable
    public final ArrayList<LabeledSegment> runPyannoteDiarization() {
        ModelConfig mc = config.model;
        // Speaker count is fixed to maxSpeakers when it is positive. Otherwise -1 is passed,
        // leaving the count to clusterThreshold. Model paths come from config.model.
        OfflineSpeakerDiarizationConfig diaConfig = new OfflineSpeakerDiarizationConfig(
                new OfflineSpeakerSegmentationModelConfig(
                        new OfflineSpeakerSegmentationPyannoteModelConfig(
                                mc.segmentationModelPath, 0.3f),
                        2, false, "cpu"
                ),
                new SpeakerEmbeddingExtractorConfig(
                        mc.embeddingModelPath, 2, false, "cpu"
                ),
                new FastClusteringConfig(
                        config.maxSpeakers > 0 ? config.maxSpeakers : -1,
                        config.clusterThreshold, false, 4, null),
                0.3f, 0.5f
        );

        OfflineSpeakerDiarization diarizer = new OfflineSpeakerDiarization(null, diaConfig, 1, null);

        try {
            // Reads the whole buffered recording from sample 0. finalizeResult has already checked
            // that nothing was dropped.
            float[] allAudio = audioBuffer.read(0L, audioBuffer.bufferedSamples);

            // Track last reported progress percentage to avoid spamming every block.
            MutableIndex lastPct = new MutableIndex();
            lastPct.value = -1;

            OfflineSpeakerDiarizationSegment[] rawSegs = diarizer.processWithCallback(
                    allAudio,
                    new DiarizationProgress(new ProgressCallback(processed -> {
                        // Guards the division below against an empty buffer.
                        if (audioBuffer.bufferedSamples <= 0) return 0;
                        // Progress is capped at 95% during processing and sent only when it rises
                        // by at least one point. For example, 480000 of 960000 samples gives 50,
                        // reported as 0.5. The value 1.0 is sent once merging finishes.
                        int pct = (int) Math.min(95, Math.round(
                                100f * processed / audioBuffer.bufferedSamples));
                        if (pct - lastPct.value >= 1) {
                            emitStatus("finalizing", (double) (pct / 100f));
                            lastPct.value = pct;
                        }
                        return 0; // 0 = continue processing
                    })), 0L
            );

            ArrayList<SpeakerSpan> diaSegs = new ArrayList<>(rawSegs.length);
            for (OfflineSpeakerDiarizationSegment s : rawSegs) {
                diaSegs.add(new SpeakerSpan(s.getStart(), s.getEnd(), s.getSpeaker()));
            }

            // If diarization finds no spans, null is returned, so finalizeResult falls back to
            // reclustering.
            if (diaSegs.isEmpty()) return null;

            ArrayList<LabeledSegment> segmentsArr = SegmentMerger.merge(
                    segments, diaSegs, new RelabelFunction(this));

            int M = segmentsArr.size();
            int[] diaLabels = new int[M];
            for (int i = 0; i < M; i++) diaLabels[i] = segmentsArr.get(i).liveSpeaker;
            int[] segSpk = new int[M];
            for (int i = 0; i < M; i++) segSpk[i] = segmentsArr.get(i).speaker;
            float[] segDurFloat = new float[M];
            for (int i = 0; i < M; i++) {
                LabeledSegment e = segmentsArr.get(i);
                segDurFloat[i] = (float) (e.end - e.start) / SAMPLE_RATE;
            }

            // The liveSpeaker field is passed first and the speaker field second, the same order
            // finalizeResult uses.
            int[] unified = ClusterUtil.alignLabels(diaLabels, segSpk, segDurFloat);

            emitStatus("finalizing", 1.0);
            ArrayList<LabeledSegment> result = new ArrayList<>(segmentsArr.size());
            int idx = 0;
            for (LabeledSegment e : segmentsArr) {
                result.add(new LabeledSegment(
                        unified[idx++], e.liveSpeaker, e.start, e.end, e.text
                ));
            }

            return result;
        } finally {
            // The diarizer is released on every exit, including the null return and thrown errors.
            diarizer.release();
        }
    }

    // ── Resource management ─────────────────────────────────────────────────

    public final void releaseModels() {
        // Runs only once. Each model is released in its own try, so one failure does not skip the
        // others.
        if (released) return;
        released = true;
        recognizerReady = false;

        try {
            OfflineRecognizer rec = recognizer;
            if (rec != null) rec.release();
        } catch (Throwable ignored) {
        }
        try {
            Vad v = vad;
            if (v != null) v.release();
        } catch (Throwable ignored) {
        }
        try {
            SpeakerEmbeddingExtractor e = embeddingExtractor;
            if (e != null) e.release();
        } catch (Throwable ignored) {
        }

        recognizer = null;
        vad = null;
        embeddingExtractor = null;
        // Empties the audio buffer and zeroes its counters. Any finalizeResult that needs the
        // audio must therefore run before this.
        AudioRingBuffer buffer = audioBuffer;
        buffer.chunks.clear();
        buffer.chunkOffsets.clear();
        buffer.bufferedSamples = 0L;
        buffer.totalSamples = 0L;
    }

    /**
     * Releases the audio effects before the recorder. Fields are cleared even if release throws.
     */
    public final void releaseAudio(AudioRecord ar) {
        try {
            NoiseSuppressor ns = noiseSuppressor;
            if (ns != null) ns.release();
        } catch (Exception ignored) {
        }
        try {
            AutomaticGainControl agc = gainControl;
            if (agc != null) agc.release();
        } catch (Exception ignored) {
        }
        noiseSuppressor = null;
        gainControl = null;
        try {
            ar.release();
        } catch (Exception ignored) {
        }
    }

    public final void stopCapture() {
        // The flags are cleared before notifyAll and stop, so a woken capture loop sees that it
        // must exit.
        running = false;
        capturing = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        // Read-and-clear, so a second call finds null and skips stop and release.
        AudioRecord ar = audioRecord;
        audioRecord = null;
        if (ar != null) {
            try {
                ar.stop();
            } catch (Exception ignored) {
            }
        }
        try {
            Thread ct = captureThread;
            // Waits at most 1.5 s for the capture thread. If it is still running, the recorder is
            // released anyway.
            if (ct != null) ct.join(1500L);
        } catch (InterruptedException ignored) {
        }
        captureThread = null;
        if (ar != null) releaseAudio(ar);
    }

    public final boolean submit(@NonNull Action action) {
        try {
            // Returns false instead of throwing when the executor has been shut down, for example
            // after stop.
            executor.execute(new TaskRunner(action, 3));
            return true;
        } catch (RejectedExecutionException ignored) {
            return false;
        }
    }
}
