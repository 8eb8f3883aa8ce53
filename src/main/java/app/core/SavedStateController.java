/*
 * Makes and attaches an owner's saved-state registry. Attaching is done once, while the owner's
 * lifecycle is still INITIALIZED.
 */
package app.core;

public final class SavedStateController {
    public final SavedStateOwner owner;
    public final StateRegistry registry = new StateRegistry();

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
    }

    public final void attach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState() != TargetState.INITIALIZED) {
            Failures.illegalState("Restarter must be created only during owner's initialization stage");
        }
        if (this.registry.attached) {
            Failures.illegalState("SavedStateRegistry was already attached.");
        }
        lifecycle.addObserver(this.registry);
        this.registry.attached = true;
    }
}
