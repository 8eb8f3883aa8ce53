package app.core;

/** Told when an API client connects. */
public interface ConnectedCallback {
}
