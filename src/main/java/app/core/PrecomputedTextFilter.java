/*
 * A character-sequence check that reports whether the given sequence is a PrecomputedText; the int
 * is passed straight to CharSequenceCheck.
 */
package app.core;

import android.text.PrecomputedText;

public final class PrecomputedTextFilter extends CharSequenceCheck {
    public PrecomputedTextFilter(int i) {
        super(i);
    }

    @Override
    public final boolean isPrecomputedText(CharSequence charSequence) {
        // instanceof is false for null, so null input returns false.
        if (!(charSequence instanceof PrecomputedText)) {
            return false;
        }
        return true;
    }
}
