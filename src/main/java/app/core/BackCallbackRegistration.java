/*
 * One callback as registered with a dispatcher's CallbackStack, with its priority (-1 for a plain
 * callback).
 */
package app.core;

public final class BackCallbackRegistration {
    public final OnBackPressedDispatcher dispatcher;
    public final BackCallback switchable;
    public final int priority;

    public BackCallbackRegistration(OnBackPressedDispatcher dispatcher, BackCallback switchable, int priority) {
        this.dispatcher = dispatcher;
        this.switchable = switchable;
        this.priority = priority;
    }
}
