/*
 * Event source that also exposes a StateRegistry for saved state.
 */
package app.core;

public interface SavedStateOwner extends EventSource {
    StateRegistry getSavedStateRegistry();
}
