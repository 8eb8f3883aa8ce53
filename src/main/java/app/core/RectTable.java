/*
 * Copies bounding rectangles from an InsetsCompat, once at construction, into two tables indexed
 * by inset type, while subclasses supply buildSource.
 */
package app.core;

import android.graphics.Rect;

import java.util.List;

public abstract class RectTable {

    /**
     * Both tables have ten slots, one for each single-bit type from 1 to 0x200, mapped through
     * InsetsTypes.indexOf.
     */
    public final Rect[][] oneDRects;

    public final Rect[][] twoDRects;

    public RectTable() {
        this(new InsetsCompat());
    }

    public RectTable(InsetsCompat sourceInsets) {
        this.oneDRects = new Rect[10][];
        this.twoDRects = new Rect[10][];
        fillRects(sourceInsets);
    }

    public final void apply() {
    }

    // Fills both tables for every single-bit type from 1 to 0x200; type 8 gets no second entry.
    public void fillRects(InsetsCompat sourceInsets) {
        for (int typeIndex = 1; typeIndex <= 0x200; typeIndex <<= 1) {
            List<Rect> rects = sourceInsets.impl.boundingRects(typeIndex);
            int index = InsetsTypes.indexOf(typeIndex);
            // Each list is copied into a fresh array of its own size, so later structural changes
            // to the list do not reach the table.
            oneDRects[index] = rects.toArray(new Rect[rects.size()]);
            if (typeIndex != 8) {
                List<Rect> boundingRects = sourceInsets.impl.allBoundingRects(typeIndex);
                twoDRects[index] = boundingRects.toArray(new Rect[boundingRects.size()]);
            }
        }
    }

    public abstract InsetsCompat buildSource();
}
