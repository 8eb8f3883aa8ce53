/*
 * Implemented by owners that expose the storage holding their view models by key.
 */
package app.core;

public interface ViewModelStoreHolder {
    ViewModelStorage getViewModelStore();
}
