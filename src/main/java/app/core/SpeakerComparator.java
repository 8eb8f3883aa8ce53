/*
 * Orders clusters of segment indexes before their labels are numbered. Kind 2: clusters with more
 * segments come first; a stable sort keeps equal sizes in their current order.
 */
package app.core;

import java.util.Comparator;
import java.util.List;

public final class SpeakerComparator implements Comparator<List<Integer>> {
    public final int kind;

    public SpeakerComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(List<Integer> a, List<Integer> b) {
        switch (kind) {
            default:
                return Integer.compare(b.size(), a.size());
        }
    }
}
