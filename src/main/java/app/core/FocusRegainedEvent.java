/*
 * A stateless focus event: every instance equals every other, hashes to the same constant and
 * prints as FocusRegained, so the shared instance can stand for all of them.
 */
package app.core;

public final class FocusRegainedEvent implements FocusEvent {

    public static final FocusRegainedEvent instance = new FocusRegainedEvent();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof FocusRegainedEvent;
    }

    @Override
    public final int hashCode() {
        return -43130143;
    }

    @Override
    public final String toString() {
        return "FocusRegained";
    }
}
