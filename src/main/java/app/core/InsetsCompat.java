/*
 * Window insets as the app.core view pieces see them; impl answers for them. Made from platform
 * insets (toCompat), or empty (no insets of any kind).
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsCompat {
    /** Insets that have all been consumed. */
    public static final InsetsCompat CONSUMED = toCompat(null, WindowInsets.CONSUMED);

    public final InsetsImpl impl;

    public InsetsCompat() {
        this.impl = new InsetsImpl(this);
    }

    private InsetsCompat(WindowInsets insets) {
        this.impl = new WindowInsetsCompatImpl(this, insets);
    }

    /** Wraps platform insets; the view they were dispatched to is not needed here. */
    public static InsetsCompat toCompat(View view, WindowInsets insets) {
        insets.getClass();
        return new InsetsCompat(insets);
    }
}
