/*
 * Fragment transition helpers. setEpicenter sets rect to where view is on the screen, the centre a
 * transition moves from (DispatchTask kind 3 runs it once the view is laid out).
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

public class TransitionSupport {
    public static void setEpicenter(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
