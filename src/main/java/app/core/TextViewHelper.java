/*
 * Static pass-throughs to TextView's relative compound drawable and text locale methods. Relative
 * means start and end rather than left and right, so the drawable order is start, top, end,
 * bottom.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewHelper {
    public static Drawable[] getRelativeDrawables(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }
    public static void setRelativeDrawables(TextView textView, Drawable d1, Drawable d2, Drawable d3, Drawable d4) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(d1, d2, d3, d4);
    }
    public static void setTextLocale(TextView textView, Locale locale) {
        textView.setTextLocale(locale);
    }
}
