/*
 * Insets that wrap the platform's WindowInsets (platformInsets). From API 35 the platform gives
 * each type's bounding rectangles; before it there are none.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.view.WindowInsets;

import java.util.List;

public class LegacyInsetsImpl extends InsetsImpl {
    public final WindowInsets platformInsets;

    public LegacyInsetsImpl(InsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public List<Rect> boundingRects(int type) {
        if (Build.VERSION.SDK_INT >= 35) {
            return this.platformInsets.getBoundingRects(type);
        }
        return super.boundingRects(type);
    }

    @Override
    public List<Rect> allBoundingRects(int type) {
        if (Build.VERSION.SDK_INT >= 35) {
            return this.platformInsets.getBoundingRectsIgnoringVisibility(type);
        }
        return super.allBoundingRects(type);
    }
}
