package app.core;

/**
 * The body of a method call run off the main thread: a kotlin.jvm.functions.Function1 that takes
 * the success callback (DispatchAction kind 7) or an Action whose result is the answer (kind 8).
 */
public interface CallHandler {
}
