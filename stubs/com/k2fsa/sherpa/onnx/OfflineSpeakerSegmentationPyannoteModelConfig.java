/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the segmentation model file and the speech probability above which the stand-in diarizer
 * counts a frame as speech.
 */
package com.k2fsa.sherpa.onnx;

public final class OfflineSpeakerSegmentationPyannoteModelConfig {
    public final String model;
    public final float threshold;

    public OfflineSpeakerSegmentationPyannoteModelConfig(String model, float threshold) {
        this.model = model;
        this.threshold = threshold;
    }
}
