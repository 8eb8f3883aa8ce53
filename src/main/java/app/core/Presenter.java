/*
 * Carries out the events it is handed (DispatchTask kind 2, on the main thread).
 */
package app.core;

public interface Presenter {
    void handleEvent(Event event);
}
