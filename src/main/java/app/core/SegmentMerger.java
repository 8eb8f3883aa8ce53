/*
 * Puts the speakers of the full diarization pass onto the session's stored segments. Each segment
 * takes the speaker of the span that overlaps it longest in time; a segment that no span overlaps
 * gets its label from the RelabelFunction. The live label, times and text are kept.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class SegmentMerger {

    // Stored segments count in samples at 16 kHz; spans count in seconds.
    public static final float SAMPLE_RATE = 16000f;

    private SegmentMerger() { }

    /**
     * Returns one LabeledSegment per stored segment, in the same order.
     */
    public static ArrayList<LabeledSegment> merge(List<RawSegment> segments, List<SpeakerSpan> spans,
                                                  RelabelFunction relabel) {
        ArrayList<LabeledSegment> out = new ArrayList<>(segments.size());
        for (RawSegment s : segments) {
            SpeakerSpan span = mostOverlapping(s, spans);
            int speaker = span != null ? span.speaker : relabel.relabel(s, spans);
            out.add(new LabeledSegment(speaker, s.speaker, s.start, s.end, s.text));
        }
        return out;
    }

    /**
     * The span sharing the most time with the segment, or null when none overlaps it. Of equal
     * overlaps the earlier span in the list wins.
     */
    public static SpeakerSpan mostOverlapping(RawSegment s, List<SpeakerSpan> spans) {
        float start = s.start / SAMPLE_RATE;
        float end = s.end / SAMPLE_RATE;
        SpeakerSpan best = null;
        float bestOverlap = 0f;
        for (SpeakerSpan span : spans) {
            float overlap = Math.min(end, span.end) - Math.max(start, span.start);
            if (overlap > bestOverlap) {
                bestOverlap = overlap;
                best = span;
            }
        }
        return best;
    }
}
