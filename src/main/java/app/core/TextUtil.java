/*
 * String joins; appendAll changes the caller's builder and returns its whole content, not just the
 * two appended parts.
 */
package app.core;

public final class TextUtil {
    private TextUtil() {
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
