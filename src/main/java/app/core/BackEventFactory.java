/*
 * Wraps the Android BackEvent constructor in a static call that passes touch position, progress,
 * swipe edge and frame time straight through.
 */
package app.core;

import android.window.BackEvent;

public abstract class BackEventFactory {
    public static BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        return new BackEvent(
                touchX,
                touchY,
                progress,
                swipeEdge,
                frameTimeMillis);
    }
}
