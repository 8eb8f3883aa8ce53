/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the model files the stand-in recognizer checks when it loads. The constructor is the Kotlin
 * default-argument form: a set bit i of mask means parameter i takes its default ("").
 */
package com.k2fsa.sherpa.onnx;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflineMoonshineModelConfig {
    public final String encoder;
    public final String decoder;

    /** Parameters 0, 2 and 3 name model parts this stand-in does not use. */
    public OfflineMoonshineModelConfig(String part0, String encoder, String part2, String part3, String decoder,
            int mask, DefaultConstructorMarker marker) {
        this.encoder = (mask & 2) != 0 ? "" : encoder;
        this.decoder = (mask & 16) != 0 ? "" : decoder;
    }
}
