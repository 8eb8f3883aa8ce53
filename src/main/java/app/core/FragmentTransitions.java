/*
 * Holds the transition support found at class load, a plain no-op instance, and a helper that sets
 * one visibility on a list of views.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;

public abstract class FragmentTransitions {
    public static final TransitionSupport NO_OP_SUPPORT = new TransitionSupport();
    public static final TransitionSupport SUPPORT;

    static {
        TransitionSupport transitionSupport = null;
        try {
            // Loaded by reflection so the androidx support is used only when present; any failure,
            // a missing class included, leaves SUPPORT null, so callers must check it.
            transitionSupport = (TransitionSupport) Class.forName("androidx.transition.FragmentTransitionSupport").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception ignored) {
        }
        SUPPORT = transitionSupport;
    }

    public static final void setViewsVisibility(int visibility, ArrayList views) {
        // views must be non-null and hold only Views, or NullPointerException or
        // ClassCastException is thrown.
        views.getClass();
        int size = views.size();
        int index = 0;
        while (index < size) {
            Object item = views.get(index);
            index++;
            ((View) item).setVisibility(visibility);
        }
    }
}
