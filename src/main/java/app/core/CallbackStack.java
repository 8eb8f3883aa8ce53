/*
 * The registrations of back callbacks, latest last, and the gesture in progress: state is 0 while
 * none is, and -1 once one has started (OnBackPressedDispatcher.startBackNavigation).
 */
package app.core;

import java.util.ArrayList;

public final class CallbackStack {
    public final ArrayList<BackCallbackRegistration> registrations = new ArrayList<>();
    public final EventStream events = new EventStream();
    public int state;
    public BackCallbackRegistration activeRegistration;
    public BackCallback activeCallback;

    public final void register(OnBackPressedDispatcher dispatcher, BackCallback callback, int priority) {
        this.registrations.add(new BackCallbackRegistration(dispatcher, callback, priority));
    }

    /**
     * The enabled registration that a gesture goes to: the latest one of the given priority, or
     * for -1 (any) the latest overlay one (priority 0) and else the latest of the others; null
     * when there is none.
     */
    public final BackCallbackRegistration find(int priority) {
        if (priority == -1) {
            BackCallbackRegistration overlay = latest(0, false);
            return overlay != null ? overlay : latest(0, true);
        }
        return latest(priority, false);
    }

    private BackCallbackRegistration latest(int priority, boolean otherThan) {
        for (int i = this.registrations.size() - 1; i >= 0; i--) {
            BackCallbackRegistration registration = this.registrations.get(i);
            if (registration.switchable.enabled && (registration.priority == priority) != otherThan) {
                return registration;
            }
        }
        return null;
    }
}
