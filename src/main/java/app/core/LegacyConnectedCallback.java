package app.core;

/** The older connection callback; every one is also a ConnectedCallback. */
public interface LegacyConnectedCallback extends ConnectedCallback {
}
