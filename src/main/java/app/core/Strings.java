package app.core;

/** String building helpers. */
public final class Strings {
    private Strings() {
    }

    /** Appends value and then tail to sb and returns the whole text. */
    public static String concatTail(StringBuilder sb, String value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
