/*
 * Told when an asked-for font has loaded (DispatchTask kind 11 tells it on the caller's handler).
 */
package app.core;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
