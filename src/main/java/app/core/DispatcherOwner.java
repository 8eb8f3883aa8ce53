/*
 * The owner (an activity) of an OnBackPressedDispatcher.
 */
package app.core;

public interface DispatcherOwner {
}
