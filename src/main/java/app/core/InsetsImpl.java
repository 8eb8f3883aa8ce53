/*
 * What a set of insets answers when it wraps no platform insets: nothing to consume (consuming
 * gives the same insets back), no stable insets and no bounding rectangles.
 */
package app.core;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class InsetsImpl {
    public final InsetsCompat host;

    public InsetsImpl(InsetsCompat host) {
        this.host = host;
    }

    public InsetsCompat consumeStableInsets() {
        return this.host;
    }

    public InsetsCompat consumeSystemWindowInsets() {
        return this.host;
    }

    public EdgeInsets getStableInsets() {
        return EdgeInsets.NONE;
    }

    public boolean isConsumed() {
        return false;
    }

    public void setStableInsets(EdgeInsets insets) {
    }

    /** The rectangles that the insets of one type (a single bit) cover. */
    public List<Rect> boundingRects(int type) {
        return Collections.emptyList();
    }

    /** The same, also counting bars that are hidden now. */
    public List<Rect> allBoundingRects(int type) {
        return Collections.emptyList();
    }
}
