/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * One speaker turn found by the stand-in diarizer: start and end in seconds, speaker from 0.
 */
package com.k2fsa.sherpa.onnx;

public final class OfflineSpeakerDiarizationSegment {
    private final float start;
    private final float end;
    private final int speaker;

    public OfflineSpeakerDiarizationSegment(float start, float end, int speaker) {
        this.start = start;
        this.end = end;
        this.speaker = speaker;
    }

    public final float getStart() {
        return start;
    }

    public final float getEnd() {
        return end;
    }

    public final int getSpeaker() {
        return speaker;
    }
}
