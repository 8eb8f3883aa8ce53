package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A bound reference to a ResultCallback's success: invoking it answers the call with the value. */
public final class ResultFunctionReference extends FunctionReferenceBase implements Function1 {
    public ResultFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int i2) {
        super(arity, receiver, owner, name, signature, flags, i2);
    }

    @Override
    public final Object invoke(Object value) {
        ((ResultCallback) this.receiver).success(value);
        return Unit.INSTANCE;
    }
}
