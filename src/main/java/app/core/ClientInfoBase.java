package app.core;

/** The client information sent with a log request. */
public abstract class ClientInfoBase {
}
