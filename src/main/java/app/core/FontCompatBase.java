/*
 * Makes a platform Font for one font request, or null when it cannot (the caller then falls back
 * to the font provider).
 */
package app.core;

import android.graphics.fonts.Font;

public abstract class FontCompatBase {
    public abstract Font createFont(FontRequestInfo request);
}
