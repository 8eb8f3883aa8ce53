/*
 * A one-argument function whose behaviour the kind chosen at construction selects. Kind 2 answers a
 * method-channel result with the integrity token it is given (already on the main thread). Kind 3
 * answers a method-channel result with the value it is given, on the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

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
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 2:
                // The integrity token; the task's success listener already runs on the main thread.
                ((MethodChannel.Result) this.target).success(obj);
                return Unit.INSTANCE;
            case 3:
                final MethodChannel.Result result = (MethodChannel.Result) this.target;
                // Channel results must be answered on the main thread: answered directly there,
                // posted to the main looper from any other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    result.success(obj);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(obj);
                        }
                    });
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Invokable kind " + this.kind + " is not defined");
        }
    }
}
