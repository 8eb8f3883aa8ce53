/*
 * Starts an activity-result request with its input.
 */
package app.core;

public abstract class ResultLauncher {
    public abstract void launch(Object input);
}
