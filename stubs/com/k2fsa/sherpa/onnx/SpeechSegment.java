/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * A speech segment the stand-in Vad found: its first sample (counted from the VAD's creation or last
 * reset) and its samples.
 */
package com.k2fsa.sherpa.onnx;

public final class SpeechSegment {
    private final int start;
    private final float[] samples;

    public SpeechSegment(int start, float[] samples) {
        this.start = start;
        this.samples = samples;
    }

    public final int getStart() {
        return start;
    }

    public final float[] getSamples() {
        return samples;
    }
}
