/*
 * Gives a diarization speaker to a stored segment that no diarization span overlaps. The segment's
 * live speaker is translated through the session's other segments of that live speaker: the
 * diarization speaker they were matched to for the longest total duration wins. When none of them
 * overlaps a span either, the speaker of the span nearest in time is used.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RelabelFunction {
    public final LiveDiarizationSession session;

    public RelabelFunction(LiveDiarizationSession session) {
        this.session = session;
    }

    public int relabel(RawSegment segment, List<SpeakerSpan> spans) {
        LinkedHashMap<Integer, Long> votes = new LinkedHashMap<>();
        for (RawSegment other : session.segments) {
            if (other.speaker != segment.speaker) continue;
            SpeakerSpan span = SegmentMerger.mostOverlapping(other, spans);
            if (span == null) continue;
            Long sum = votes.get(span.speaker);
            votes.put(span.speaker, (sum == null ? 0L : sum) + (other.end - other.start));
        }
        int best = -1;
        long bestDuration = -1L;
        for (Map.Entry<Integer, Long> vote : votes.entrySet()) {
            if (vote.getValue() > bestDuration) {
                bestDuration = vote.getValue();
                best = vote.getKey();
            }
        }
        if (best >= 0) return best;

        float start = segment.start / SegmentMerger.SAMPLE_RATE;
        float end = segment.end / SegmentMerger.SAMPLE_RATE;
        float bestGap = Float.MAX_VALUE;
        int nearest = segment.speaker;
        for (SpeakerSpan span : spans) {
            float gap = Math.max(span.start - end, start - span.end);
            if (gap < bestGap) {
                bestGap = gap;
                nearest = span.speaker;
            }
        }
        return nearest;
    }
}
