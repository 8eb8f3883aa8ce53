/*
 * Stand-in for the Flutter engine's io.flutter.util.ViewUtils (the Flutter engine is not served by
 * any registry here): a visitor over views and the static helper that tests one view against a
 * list of view classes.
 */
package io.flutter.util;

import android.view.View;

public final class ViewUtils {

    /** Visits one view; true means the visitor found what it looks for. */
    public interface ViewVisitor {
        boolean run(View view);
    }

    /** True when the view is an instance of one of the classes. */
    public static boolean a(Class[] classes, View view) {
        for (Class c : classes) {
            if (c.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    private ViewUtils() {
    }
}
