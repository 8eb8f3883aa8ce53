/*
 * A mutable int shared by the callbacks of one location request: the number of providers that
 * answered without a fix.
 */
package app.core;

public final class StateHolder {
    public volatile int value;

    public StateHolder(int value) {
        this.value = value;
    }
}
