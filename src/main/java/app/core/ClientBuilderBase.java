package app.core;

/** Base of the factories that build API clients. */
public abstract class ClientBuilderBase {
}
