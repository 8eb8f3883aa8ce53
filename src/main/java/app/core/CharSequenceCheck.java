/*
 * A yes-or-no check on a character sequence; the int names which check it is.
 */
package app.core;

public abstract class CharSequenceCheck {
    public final int kind;

    public CharSequenceCheck(int kind) {
        this.kind = kind;
    }

    public abstract boolean isPrecomputedText(CharSequence charSequence);
}
