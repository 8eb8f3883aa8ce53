package app.core;

public final class TextBuilders {
    private TextBuilders() {
    }

    /** The label followed by the indent. */
    public static String appendIndent(StringBuilder builder, String label, String indent) {
        builder.append(label);
        builder.append(indent);
        return builder.toString();
    }
}
