/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the values the stand-in Vad uses. The constructor is the Kotlin default-argument form: a set
 * bit i of mask means parameter i takes its default.
 */
package com.k2fsa.sherpa.onnx;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VadModelConfig {
    public final SileroVadModelConfig sileroVadModelConfig;
    public final int sampleRate;

    /** Parameter 1 stands for another VAD model family, which this stand-in does not run. */
    public VadModelConfig(SileroVadModelConfig sileroVadModelConfig, Object other, int sampleRate,
            int numThreads, String provider, boolean debug, int mask, DefaultConstructorMarker marker) {
        this.sileroVadModelConfig = sileroVadModelConfig;
        this.sampleRate = (mask & 4) != 0 ? 16000 : sampleRate;
    }
}
