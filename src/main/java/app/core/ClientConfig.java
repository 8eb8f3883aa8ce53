package app.core;

/** The configuration of the client a subscriber serves. */
public final class ClientConfig {
}
