package app.core;

/** A function that knows how many parameters it takes. */
public interface FunctionArity {
    int getArity();
}
