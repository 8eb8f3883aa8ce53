/*
 * Three recording states, each carrying a fixed integer code: 0, 1 and 2.
 */
package app.core;

public enum RecordingState2 {
    PAUSE(0),
    RECORD(1),
    STOP(2);

    public final int value;

    RecordingState2(int value) {
        this.value = value;
    }
}
