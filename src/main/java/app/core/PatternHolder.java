/*
 * Holds an object for a task to read later. Kind 1 holds, in pattern, the hallucination filter:
 * recognizer text that wholly matches it is no speech (only punctuation, symbols and spaces, or one
 * bracketed noise tag such as "[Music]" or "(laughs)"). value is a plain reference that a task can
 * compare with a current one.
 */
package app.core;

import java.util.regex.Pattern;

public final class PatternHolder {
    public final Object pattern;
    public Object value;

    public PatternHolder(int kind) {
        switch (kind) {
            case 1:
                this.pattern = Pattern.compile(
                        "[\\p{P}\\p{S}\\s]*|[\\p{P}\\s]*[\\[(<*♪][^\\])>*♪]*[\\])>*♪][\\p{P}\\s]*");
                break;
            default:
                this.pattern = null;
        }
    }
}
