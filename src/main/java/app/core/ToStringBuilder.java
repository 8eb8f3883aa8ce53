/*
 * Turns appended name=value pairs into text of the form ClassName{a=1, b=2}.
 */
package app.core;

/** Builds "ClassName{name=value, ...}" from the values appended in order. */
public final class ToStringBuilder {
    private final StringBuilder text;
    private boolean first = true;

    public ToStringBuilder(Object instance) {
        this.text = new StringBuilder(instance.getClass().getSimpleName()).append('{');
    }

    public final ToStringBuilder append(Object value, String name) {
        if (!this.first) {
            this.text.append(", ");
        }
        this.first = false;
        this.text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public final String toString() {
        // Builds on a copy of the buffer, so toString can run more than once and later appends
        // still land inside the braces.
        return new StringBuilder(this.text).append('}').toString();
    }
}
