/*
 * Carries no state, so callers share the single INSTANCE.
 */
package app.core;

/** Pick videos only. */
public final class VideoMediaRequest implements MediaRequest {
    public static final VideoMediaRequest INSTANCE = new VideoMediaRequest();
}
