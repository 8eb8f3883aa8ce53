package app.core;

import android.content.Context;

/** Captures through the platform recorder, which encodes and writes the file itself. */
public final class PlatformCaptureEngine {
    public final Context context;
    public final RecorderConfig config;

    public PlatformCaptureEngine(Context context, RecorderConfig config) {
        this.context = context;
        this.config = config;
    }
}
