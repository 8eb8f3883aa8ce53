package app.core;

import kotlin.jvm.functions.Function2;

/** Captures PCM and encodes it in the app; its events go to onEvent as (engine, event). */
public final class StreamCaptureEngine {
    public final RecorderConfig config;
    public final Function2 onEvent;

    public StreamCaptureEngine(RecorderConfig config, Function2 onEvent) {
        this.config = config;
        this.onEvent = onEvent;
    }

    /** Reports a failure of the step origin with its error and detail as a CaptureFailure event. */
    public final void onFailure(Object origin, Throwable error, Object detail) {
        this.onEvent.invoke(this, new CaptureFailure(origin, error, detail));
    }
}
