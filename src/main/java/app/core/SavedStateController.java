/*
 * Makes an owner's saved-state registry. The registry keeps no state here, so attaching it to
 * the owner has nothing to record.
 */
package app.core;

public final class SavedStateController {
    public final StateRegistry registry = new StateRegistry();

    public SavedStateController(SavedStateOwner owner) {
    }

    public final void attach() {
    }
}
