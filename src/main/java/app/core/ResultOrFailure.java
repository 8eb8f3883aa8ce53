/*
 * A checked value of one of two kinds: kind 1 holds the value and a logger, and kind 0 is a
 * failure holding a SpecificationException. require turns a kind-1 result into a failure when its
 * condition rejects the value, and returns failures unchanged.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class ResultOrFailure {

    public final int kind;
    public final Object value;
    public final int verificationMode;
    /** The failure exception for a failed result, the logger for a valid one. */
    public final Object payload;

    /**
     * Builds the failure kind; the exception message joins the given message and the value.
     */
    public ResultOrFailure(Object value, String message, VerificationLogger logger, int verificationMode) {
        kind = 0;
        value.getClass();
        if (verificationMode == 0) {
            throw null;
        }
        this.value = value;
        this.verificationMode = verificationMode;
        Throwable exception = new SpecificationException(message + " value: " + value);
        StackTraceElement[] stackTrace = exception.getStackTrace();
        // drop the two innermost frames from the stack trace
        int count = stackTrace.length - 2;
        if (count < 0) {
            count = 0;
        }
        if (count < 0) {
            Failures.illegalArgument(SchemaBuilder.surroundInt(count, "Requested element count ", " is less than zero."));
            throw null;
        }
        Collection frames;
        if (count == 0) {
            frames = EmptyCollections.EMPTY_LIST;
        } else {
            int length = stackTrace.length;
            if (count >= length) {
                frames = ArrayHelpers.toList(stackTrace);
            } else if (count == 1) {
                frames = SingletonLists.listOf(stackTrace[length - 1]);
            } else {
                frames = Arrays.asList(ArrayHelpers.copyOfRange(stackTrace, length - count, length));
            }
        }
        exception.setStackTrace((StackTraceElement[]) frames.toArray(new StackTraceElement[0]));
        payload = exception;
    }

    public final ResultOrFailure require(String message, Function1 condition) {
        switch (kind) {
            case 0:
                return this;
            default:
                {
                    Object value = this.value;
                    // The payload is cast to VerificationLogger only in this kind-1 branch, where
                    // the second constructor stored the logger.
                    return ((Boolean) condition.invoke(value)).booleanValue()
                            ? this
                            : new ResultOrFailure(value, message, (VerificationLogger) payload, verificationMode);
                }
        }
    }

    public ResultOrFailure(Object value, int verificationMode, VerificationLogger logger) {
        kind = 1;
        value.getClass();
        // A null value fails at getClass, and mode 0 throws before the value or mode is stored.
        if (verificationMode == 0) {
            throw null;
        }
        this.value = value;
        this.verificationMode = verificationMode;
        this.payload = logger;
    }
}
