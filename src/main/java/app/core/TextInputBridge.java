package app.core;

/** Bridges a text-input request: host.handle is the pending action finished when the text arrives. */
public final class TextInputBridge {
    /** The host of the request. */
    public static final class Host {
        public Object handle;
    }

    public final Host host;

    public TextInputBridge(Host host) {
        this.host = host;
    }
}
