/*
 * Wraps a method-channel result so that every reply is posted to a Handler on the main looper
 * instead of running on the calling thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

public final class MainThreadResult
        implements MethodChannel.Result {

    public final MethodChannel.Result delegate;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadResult(MethodChannel.Result result) {
        this.delegate = result;
    }

    @Override
    public final void error(String code, String message, Object details) {
        mainHandler.post(new LocationTask(this, code, message, details, 1));
    }

    @Override
    public final void notImplemented() {
        MethodChannel.Result result = delegate;
        // Checked here so that a null delegate fails at the call site rather than inside the
        // posted task.
        Objects.requireNonNull(result);
        mainHandler.post(new DelayedPauseTask(result, 7));
    }

    @Override
    public final void success(Object result) {
        mainHandler.post(new DispatchTask(4, this, result));
    }
}
