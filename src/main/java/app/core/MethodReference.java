package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A bound reference to a CaptureEventReceiver's onCaptureEvent(engine, event). */
public final class MethodReference extends FunctionReferenceBase implements Function2 {
    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int i2) {
        super(arity, receiver, owner, name, signature, flags, i2);
    }

    @Override
    public final Object invoke(Object engine, Object event) {
        ((CaptureEventReceiver) this.receiver).onCaptureEvent(engine, (CaptureOutcome) event);
        return Unit.INSTANCE;
    }
}
