/*
 * One speaker turn found by the full diarization pass: start and end in seconds and the speaker
 * number the diarizer gave it.
 */
package app.core;

public final class SpeakerSpan {
    public final float start;
    public final float end;
    public final int speaker;

    public SpeakerSpan(float start, float end, int speaker) {
        this.start = start;
        this.end = end;
        this.speaker = speaker;
    }
}
