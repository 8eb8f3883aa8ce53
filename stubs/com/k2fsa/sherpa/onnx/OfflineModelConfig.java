/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the values the stand-in recognizer uses. The constructor is the Kotlin default-argument form:
 * a set bit i of mask means parameter i takes its default.
 */
package com.k2fsa.sherpa.onnx;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflineModelConfig {
    public final OfflineMoonshineModelConfig moonshine;
    public final String tokens;

    /** The Object slots stand for the engine's other model families, which this stand-in does not run. */
    public OfflineModelConfig(Object m0, Object m1, Object m2, Object m3, OfflineMoonshineModelConfig moonshine,
            Object m5, Object m6, Object m7, Object m8, Object m9, Object m10, Object m11, Object m12,
            Object m13, Object m14, Object m15, Object m16, Object m17, int numThreads, boolean debug,
            String provider, Object m21, String tokens, Object m23, Object m24,
            int mask, DefaultConstructorMarker marker) {
        this.moonshine = (mask & (1 << 4)) != 0 ? null : moonshine;
        this.tokens = (mask & (1 << 22)) != 0 ? "" : tokens;
    }
}
