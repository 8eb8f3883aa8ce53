/*
 * Holds the result callback whose Flutter result a stop task hands on when the stop is online.
 */
package app.core;

public final class ResultHolder {
    public ResultCallback value;
}
