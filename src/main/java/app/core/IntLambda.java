/*
 * A function object that knows how many arguments it takes.
 */
package app.core;

public abstract class IntLambda {
    public final int arity;

    public IntLambda(int arity) {
        this.arity = arity;
    }
}
