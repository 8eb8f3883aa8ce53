/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the model config the stand-in recognizer loads. The constructor is the Kotlin default-argument
 * form: a set bit i of mask means parameter i takes its default.
 */
package com.k2fsa.sherpa.onnx;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflineRecognizerConfig {
    public final OfflineModelConfig modelConfig;

    /** The remaining parameters tune decoding steps the stand-in does not have. */
    public OfflineRecognizerConfig(Object featConfig, OfflineModelConfig modelConfig, Object p2,
            String decodingMethod, int maxActivePaths, Object p5, float p6, Object p7, Object p8, float p9,
            int mask, DefaultConstructorMarker marker) {
        this.modelConfig = (mask & 2) != 0 ? null : modelConfig;
    }
}
