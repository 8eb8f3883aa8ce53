/*
 * The latest of a stream of events, as a state holder keeps it; null before the first.
 */
package app.core;

public final class EventStream {
    public volatile Object value;

    public final void emit(Object event) {
        this.value = event;
    }
}
