package app.core;

import java.util.List;

/** A published message: its values. */
public final class Message {
    public final List<Object> values;

    public Message(List<Object> values) {
        this.values = values;
    }
}
