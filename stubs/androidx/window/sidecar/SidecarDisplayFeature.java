/*
 * Stand-in for androidx.window.sidecar.SidecarDisplayFeature, a device maker's library that no
 * registry here serves: a display feature (a fold or a hinge) with its type and its bounds.
 */
package androidx.window.sidecar;

import android.graphics.Rect;

public final class SidecarDisplayFeature {
    private Rect rect = new Rect();
    private int type;

    public Rect getRect() {
        return this.rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
