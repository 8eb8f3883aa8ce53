/*
 * String checks used for destination names. The last int of indexOf is the Kotlin default-argument
 * mask of the call site: the search always starts at 0 and is case-sensitive.
 */
package app.core;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static int indexOf(CharSequence text, char c, int mask) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) return i;
        }
        return -1;
    }
}
