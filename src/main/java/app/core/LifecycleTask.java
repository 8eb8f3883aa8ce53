/*
 * A task that a LifecycleTaskObserver runs once its owner's lifecycle gets there.
 */
package app.core;

public interface LifecycleTask {
    void run();
}
