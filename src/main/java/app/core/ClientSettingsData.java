package app.core;

/** Settings an API client is built with. */
public final class ClientSettingsData {
}
