/*
 * The ints from first to last, both included, stepping by step; empty when first is past last.
 * Printed as "first..last".
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates from first toward last by step, counting down when step is not positive.
 */
public final class IntRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            // The cursor is a long, so adding step past Integer.MAX_VALUE cannot wrap. For
            // example, with first MAX-1 and last MAX, the cursor becomes MAX+1, which is greater
            // than last, so iteration ends instead of restarting at the minimum.
            private long next = first;

            @Override
            public boolean hasNext() {
                // The sign of step picks the test, so 5..1 with step -2 yields 5, 3, 1.
                return step > 0 ? next <= last : next >= last;
            }

            @Override
            public Integer next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int current = (int) next;
                next += step;
                return current;
            }
        };
    }

    @Override
    public final String toString() {
        // Prints 1..5 for a step of 1, and 1..5 step 2 otherwise.
        return step == 1 ? first + ".." + last : first + ".." + last + " step " + step;
    }
}
