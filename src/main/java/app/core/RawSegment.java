/*
 * One accepted piece of speech as the live session stored it: its id, start and end as global
 * sample offsets at 16 kHz, its text, the live speaker index and its speaker embedding (null when
 * none was computed).
 */
package app.core;

public final class RawSegment {
    public final int id;
    public final long start;
    public final long end;
    public final String text;
    public final int speaker;
    public final float[] embedding;

    public RawSegment(int id, long start, long end, String text, int speaker, float[] embedding) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.text = text;
        this.speaker = speaker;
        this.embedding = embedding;
    }
}
