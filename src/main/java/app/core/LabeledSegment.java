/*
 * A stored segment with the speaker that a result reports for it next to the live speaker it was
 * given while recording; start and end are sample offsets at 16 kHz.
 */
package app.core;

public final class LabeledSegment {
    public final int speaker;
    public final int liveSpeaker;
    public final long start;
    public final long end;
    public final String text;

    public LabeledSegment(int speaker, int liveSpeaker, long start, long end, String text) {
        this.speaker = speaker;
        this.liveSpeaker = liveSpeaker;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
