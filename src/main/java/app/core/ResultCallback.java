/*
 * Answers a Flutter method call through its result; the kind chosen at construction selects how a
 * value is delivered. Kind 0 passes the value on as it is.
 */
package app.core;

import io.flutter.plugin.common.MethodChannel;

public final class ResultCallback {
    public final MethodChannel.Result result;
    public final int kind;

    public ResultCallback(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    public final void success(Object value) {
        switch (this.kind) {
            default:
                this.result.success(value);
        }
    }
}
