/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Keeps the segmentation settings the stand-in diarizer uses.
 */
package com.k2fsa.sherpa.onnx;

public final class OfflineSpeakerSegmentationModelConfig {
    public final OfflineSpeakerSegmentationPyannoteModelConfig pyannote;

    public OfflineSpeakerSegmentationModelConfig(OfflineSpeakerSegmentationPyannoteModelConfig pyannote,
            int numThreads, boolean debug, String provider) {
        this.pyannote = pyannote;
    }
}
