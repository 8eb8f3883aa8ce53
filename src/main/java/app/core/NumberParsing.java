package app.core;

/** Parsing of decimal numbers without exceptions. */
public final class NumberParsing {
    private NumberParsing() {
    }

    /** The decimal value of text, or null when it is not a valid long. */
    public static Long toLongOrNull(String text) {
        try {
            return Long.valueOf(Long.parseLong(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
