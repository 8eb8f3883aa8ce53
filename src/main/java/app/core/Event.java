/*
 * One thing for a Presenter to carry out.
 */
package app.core;

public interface Event {
}
