/*
 * Run by an ObserverRegistry each time its set of entries changes.
 */
package app.core;

public interface UpdateTask {
    void run();
}
