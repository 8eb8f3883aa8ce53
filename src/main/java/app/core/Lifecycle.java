/*
 * A lifecycle that observers can join and leave; LifecycleRegistry is the one that moves.
 */
package app.core;

public abstract class Lifecycle {
    public abstract void addObserver(EventListener observer);

    public abstract void removeObserver(EventListener observer);

    public abstract TargetState getCurrentState();
}
