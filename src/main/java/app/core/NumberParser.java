package app.core;

/** Text helpers for recognizer output and address parts. */
public final class NumberParser {
    private NumberParser() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** Recognizer text made ready to show: trimmed, a null result counting as empty. */
    public static CharSequence format(CharSequence text) {
        return text == null ? "" : trim(text);
    }
}
