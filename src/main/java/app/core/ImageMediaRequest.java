/*
 * A stateless MediaRequest, normally used through its shared INSTANCE.
 */
package app.core;

/** Pick images only. */
public final class ImageMediaRequest implements MediaRequest {
    public static final ImageMediaRequest INSTANCE = new ImageMediaRequest();
}
