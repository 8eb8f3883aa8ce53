package app.core;

/** Receives the messages a plugin publishes. */
public interface ValueConsumer {
    void accept(Message message);
}
