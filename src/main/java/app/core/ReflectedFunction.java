package app.core;

/** The reflected form of a function reference. */
public interface ReflectedFunction {
}
