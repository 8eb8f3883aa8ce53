/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the speaker model file the stand-in extractor checks when it loads.
 */
package com.k2fsa.sherpa.onnx;

public final class SpeakerEmbeddingExtractorConfig {
    public final String model;

    public SpeakerEmbeddingExtractorConfig(String model, int numThreads, boolean debug, String provider) {
        this.model = model;
    }
}
