/*
 * Keeps back-press callbacks for an owner and passes them to a shared CallbackStack. Each callback
 * is registered at most once; plain callbacks use priority -1 and the priority variant accepts
 * only 0 or 1. startBackNavigation starts a gesture only while the stack state is 0. It records
 * the registration from find(-1) and the given callback, then sets the state to -1, so further
 * starts are ignored while that state remains.
 */
package app.core;

import android.window.BackEvent;

import java.util.LinkedHashSet;

public final class OnBackPressedDispatcher {
    public final LinkedHashSet enabledCallbacks;
    public final DispatcherOwner lifecycle;
    public final CallbackStack stack;
    public final LinkedHashSet registeredCallbacks;

    public OnBackPressedDispatcher(DispatcherOwner owner) {
        this.lifecycle = owner;
        this.stack = new CallbackStack();
        this.enabledCallbacks = new LinkedHashSet();
        this.registeredCallbacks = new LinkedHashSet();
    }

    public final void addCallback(BackCallback callback) {
        // add returns false for a callback already present, which turns a repeat registration into
        // a no-op.
        if (this.registeredCallbacks.add(callback)) {
            this.stack.register(this, callback, -1);
        }
    }

    public final void addCallbackWithPriority(PriorityBackCallback callback, int priority) {
        if (priority != 1 && priority != 0) {
            Failures.illegalArgument(TextUtil.prefixed(priority, "Unsupported priority value: "));
        } else if (this.registeredCallbacks.add(callback)) {
            this.stack.register(this, callback, priority);
        }
    }

    public final void startBackNavigation(BackCallback callback, BackEvent event) {
        CallbackStack stack = this.stack;
        if (stack.state == 0) {
            BackCallbackRegistration registration = stack.find(-1);
            stack.activeRegistration = registration;
            stack.state = -1;
            stack.activeCallback = callback;
            // With a null event, the state is still taken, but no started notification or event is
            // emitted.
            if (event != null) {
                if (registration != null) {
                    registration.switchable.handleOnBackStarted(new CompatBackEvent(event));
                }
                stack.events.emit(new BackStartedEvent(event));
            }
        }
    }
}
