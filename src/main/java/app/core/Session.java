package app.core;

/** A session that a SessionFactory opens for a context and a name. */
public interface Session {
}
