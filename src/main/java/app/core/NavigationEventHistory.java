/*
 * Holds an immutable navigation history list with a current position, and the constructor rejects
 * inconsistent pairs. Equality and hashing use both fields, so two histories are interchangeable
 * only when their lists are equal and they point at the same index.
 */
package app.core;

import java.util.List;

public final class NavigationEventHistory {
    public final List mergedHistory;
    public final int currentIndex;

    public NavigationEventHistory(int currentIndex, List mergedHistory) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // Only two shapes are valid: an empty list with index -1, or a non-empty list with 0 <=
        // index < size; for example, a size of 3 with index 3 throws and reports bounds 0..2, and
        // an empty list with index 0 reports bounds 0..-1.
        if (mergedHistory.isEmpty() && currentIndex == -1) {
            return;
        }
        if (!mergedHistory.isEmpty()) {
            if (currentIndex >= 0 && currentIndex < mergedHistory.size()) {
                return;
            }
        }
        throw new IllegalArgumentException("Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '" + currentIndex + "', bounds = '" + new IntRange(0, mergedHistory.size() - 1, 1) + "'.");
    }

    public NavigationEventHistory() {
        this(-1, EmptyCollections.EMPTY_LIST);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check keeps equality symmetric.
        if (obj == null || NavigationEventHistory.class != obj.getClass()) {
            return false;
        }
        NavigationEventHistory that = (NavigationEventHistory) obj;
        if (this.currentIndex != that.currentIndex) {
            return false;
        }
        if (!Equality.areEqual(this.mergedHistory, that.mergedHistory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines 31 times the index with the list hash, so it agrees with `equals`.
        int i = this.currentIndex * 31;
        return this.mergedHistory.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }
}
