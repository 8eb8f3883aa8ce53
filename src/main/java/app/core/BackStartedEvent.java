/*
 * Emitted when a back gesture starts, with the event that started it.
 */
package app.core;

import android.window.BackEvent;

public final class BackStartedEvent {
    public final BackEvent event;

    public BackStartedEvent(BackEvent event) {
        this.event = event;
    }
}
