/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps how the stand-in diarizer clusters: into numClusters speakers when it is positive, else
 * merging clusters while their cosine distance is below threshold. The constructor is the Kotlin
 * default-argument form: a set bit i of mask means parameter i takes its default.
 */
package com.k2fsa.sherpa.onnx;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FastClusteringConfig {
    public final int numClusters;
    public final float threshold;

    /** Parameter 2 is an option the stand-in does not have. */
    public FastClusteringConfig(int numClusters, float threshold, boolean option2, int mask,
            DefaultConstructorMarker marker) {
        this.numClusters = (mask & 1) != 0 ? -1 : numClusters;
        this.threshold = (mask & 2) != 0 ? 0.5f : threshold;
    }
}
