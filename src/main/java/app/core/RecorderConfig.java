package app.core;

/** How a recording is captured: usePlatformEngine picks the platform recorder over the PCM stream engine. */
public final class RecorderConfig {
    public final boolean usePlatformEngine;

    public RecorderConfig(boolean usePlatformEngine) {
        this.usePlatformEngine = usePlatformEngine;
    }
}
