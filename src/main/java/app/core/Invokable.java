/*
 * A one-argument function whose behaviour the kind chosen at construction selects. Kind 2 answers a
 * method-channel result with the integrity token it is given (already on the main thread). Kind 3
 * answers a method-channel result with the location outcome it is given (on the main thread).
 */
package app.core;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Invokable implements Function1 {
    public final int kind;
    public final Object target;

    public Invokable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 2:
            case 3:
                // Kind 2 gets the integrity token from a success listener on the main thread; kind 3
                // a location map or an error map, on the main thread too (the location paths post
                // their outcome to the fetcher's main handler first).
                ((MethodChannel.Result) this.target).success(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Invokable kind " + this.kind + " is not defined");
        }
    }
}
