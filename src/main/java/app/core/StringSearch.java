/*
 * Substring search on character sequences.
 */
package app.core;

public final class StringSearch {
    private StringSearch() {
    }

    /** Whether other occurs in text, compared case-sensitively. */
    public static boolean contains(CharSequence text, CharSequence other) {
        return text.toString().indexOf(other.toString()) >= 0;
    }
}
