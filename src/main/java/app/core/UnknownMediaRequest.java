package app.core;

/** Pick any media: no one mime type. */
public final class UnknownMediaRequest implements MediaRequest {
    public static final UnknownMediaRequest INSTANCE = new UnknownMediaRequest();
}
