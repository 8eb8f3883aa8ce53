package app.core;

/** Where encoded audio goes: a file or a stream. */
public interface AudioSink {
}
