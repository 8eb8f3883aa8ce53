/*
 * Three recording states, each carrying a fixed integer code: 0, 1 and 2.
 */
package app.core;

public enum RecordingState {
    PAUSE(0),
    RECORD(1),
    STOP(2);

    public final int value;

    RecordingState(int value) {
        this.value = value;
    }
}
