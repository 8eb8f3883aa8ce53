/*
 * An action without arguments whose behaviour the kind chosen at construction selects. Kind 1
 * makes the activity's LocationFetcher; kind 5 tells the Dart side over the recording channel that
 * Stop was pressed in the recording notification.
 */
package app.core;

import android.content.Context;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;

public final class LambdaAction implements Action {
    public final int kind;
    public final Object target;

    public LambdaAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 1:
                return new LocationFetcher((Context) this.target);
            case 5:
                ((MethodChannel) this.target).invokeMethod("onStopPressed", null);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("LambdaAction kind " + this.kind + " is not defined");
        }
    }
}
