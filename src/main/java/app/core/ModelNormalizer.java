/*
 * Text checks for recognizer output and model paths: normalize trims the text (null counts as
 * empty); isBlank is true for null, empty or whitespace-only text.
 */
package app.core;

public final class ModelNormalizer {
    private ModelNormalizer() {
    }

    public static CharSequence normalize(CharSequence text) {
        return NumberParser.format(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || NumberParser.trim(text).length() == 0;
    }
}
