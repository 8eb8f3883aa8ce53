package app.core;

/** Where an object encoder writes a message's fields. */
public interface EncoderContext {
}
