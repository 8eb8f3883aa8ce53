package app.core;

/** Where a plugin is registered. */
public interface Registrar {
}
