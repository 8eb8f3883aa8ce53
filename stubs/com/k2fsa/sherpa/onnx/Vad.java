/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * In place of the Silero model it detects speech by energy: each window of the config's size is voiced
 * when its speech probability (StandInDsp.speechProbability) exceeds the config's threshold. Speech
 * starts once voiced windows last minSpeechDuration (the segment starts at the first of them), ends
 * after minSilenceDuration of unvoiced windows (the trailing silence is not part of the segment), and
 * is cut at maxSpeechDuration. Finished segments wait in a queue. Loading fails unless the model is an
 * existing file.
 */
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import java.util.ArrayDeque;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Vad {
    public static final Companion Companion = new Companion();

    public final VadModelConfig config;
    private final ArrayDeque<SpeechSegment> queue = new ArrayDeque<>();
    /** Samples of an unfinished window. */
    private final StandInDsp.Samples pending = new StandInDsp.Samples();
    /** The voiced run or open speech segment, from heldStart. */
    private final StandInDsp.Samples held = new StandInDsp.Samples();
    private int heldStart;
    /** First sample of the next window, counted from creation or the last reset. */
    private int position;
    private boolean triggered;
    /** Unvoiced samples at the end of the open segment. */
    private int silence;

    /** Kotlin default-argument form: bit 0 of mask means no asset manager (models are files). */
    public Vad(AssetManager assetManager, VadModelConfig config, int mask, DefaultConstructorMarker marker) {
        StandInDsp.requireFile(config.sileroVadModelConfig.model, "VAD model");
        this.config = config;
    }

    public final void acceptWaveform(float[] samples) {
        SileroVadModelConfig c = config.sileroVadModelConfig;
        int w = c.windowSize;
        pending.append(samples, 0, samples.length);
        int done = 0;
        for (; pending.size - done >= w; done += w) {
            boolean voiced = StandInDsp.speechProbability(pending.data, done, done + w) > c.threshold;
            if (!triggered) {
                if (!voiced) {
                    held.size = 0;
                } else {
                    if (held.size == 0) heldStart = position;
                    held.append(pending.data, done, done + w);
                    if (held.size >= c.minSpeechDuration * config.sampleRate) {
                        triggered = true;
                        silence = 0;
                    }
                }
            } else {
                held.append(pending.data, done, done + w);
                silence = voiced ? 0 : silence + w;
                if (silence >= c.minSilenceDuration * config.sampleRate) {
                    emit(held.size - silence);
                    triggered = false;
                } else if (held.size >= c.maxSpeechDuration * config.sampleRate) {
                    // Long speech goes on in a new segment from the next window.
                    emit(held.size);
                    heldStart = position + w;
                }
            }
            position += w;
        }
        pending.size -= done;
        System.arraycopy(pending.data, done, pending.data, 0, pending.size);
    }

    private void emit(int length) {
        if (length > 0) queue.add(new SpeechSegment(heldStart, Arrays.copyOf(held.data, length)));
        held.size = 0;
        silence = 0;
    }

    public final boolean isSpeechDetected() {
        return triggered;
    }

    public final boolean empty() {
        return queue.isEmpty();
    }

    public final SpeechSegment front() {
        return queue.getFirst();
    }

    public final void pop() {
        queue.pollFirst();
    }

    /** Hands out the open speech segment, trailing silence left out; an unfinished window joins it when it follows speech. */
    public final void flush() {
        if (triggered) {
            if (silence == 0) held.append(pending.data, 0, pending.size);
            emit(held.size - silence);
            triggered = false;
        }
        held.size = 0;
        position += pending.size;
        pending.size = 0;
    }

    public final void reset() {
        queue.clear();
        pending.size = 0;
        held.size = 0;
        position = 0;
        triggered = false;
        silence = 0;
    }

    public final void release() {
        reset();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
