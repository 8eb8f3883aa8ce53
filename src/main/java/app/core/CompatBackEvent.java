/*
 * A platform back event's values: where the touch is, how far the gesture has gone (0 to 1) and
 * which edge it came from.
 */
package app.core;

import android.window.BackEvent;

public final class CompatBackEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public CompatBackEvent(BackEvent event) {
        this.touchX = event.getTouchX();
        this.touchY = event.getTouchY();
        this.progress = event.getProgress();
        this.swipeEdge = event.getSwipeEdge();
    }
}
