package app.core;

/** Picks the channel count to record with from the counts a device allows. */
public final class ChannelSelector {
    private ChannelSelector() {
    }

    /** requested when allowed holds it, else the allowed count nearest to it (the smaller on a tie). */
    public static int select(int requested, int[] allowed) {
        int best = allowed[0];
        for (int count : allowed) {
            if (count == requested) {
                return requested;
            }
            int distance = Math.abs(count - requested);
            int bestDistance = Math.abs(best - requested);
            if (distance < bestDistance || (distance == bestDistance && count < best)) {
                best = count;
            }
        }
        return best;
    }
}
