/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the VAD model file and the detection settings the stand-in Vad applies.
 */
package com.k2fsa.sherpa.onnx;

public final class SileroVadModelConfig {
    public final String model;
    /** Speech probability a frame must exceed to count as voiced. */
    public final float threshold;
    /** Seconds of silence that close a speech segment. */
    public final float minSilenceDuration;
    /** Seconds of voiced frames needed before speech is detected. */
    public final float minSpeechDuration;
    /** Frame length in samples. */
    public final int windowSize;
    /** Longest speech segment in seconds; longer speech is cut at this length. */
    public final float maxSpeechDuration;

    public SileroVadModelConfig(String model, float threshold, float minSilenceDuration,
            float minSpeechDuration, int windowSize, float maxSpeechDuration) {
        this.model = model;
        this.threshold = threshold;
        this.minSilenceDuration = minSilenceDuration;
        this.minSpeechDuration = minSpeechDuration;
        this.windowSize = windowSize;
        this.maxSpeechDuration = maxSpeechDuration;
    }
}
