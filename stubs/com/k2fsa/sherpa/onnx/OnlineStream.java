/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * Holds the audio given to the stand-in SpeakerEmbeddingExtractor.
 */
package com.k2fsa.sherpa.onnx;

public final class OnlineStream {
    final StandInDsp.Samples samples = new StandInDsp.Samples();
    int sampleRate = 16000;

    public final void acceptWaveform(float[] samples, int sampleRate) {
        this.sampleRate = sampleRate;
        this.samples.append(samples, 0, samples.length);
    }

    public final void inputFinished() {
    }

    public final void release() {
        samples.data = new float[0];
        samples.size = 0;
    }
}
