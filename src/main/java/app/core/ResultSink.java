package app.core;

import io.flutter.plugin.common.MethodChannel;

/** The method-channel result that main-thread tasks answer. */
public final class ResultSink {
    public final MethodChannel.Result delegate;

    public ResultSink(MethodChannel.Result delegate) {
        this.delegate = delegate;
    }
}
