/*
 * Supplies a fragment's lifecycle, saved-state registry and view-model store, and creates the
 * lifecycle registry and saved-state controller on first request. Each getter calls
 * ensureInitialized first. That call builds both objects once, attaches the controller and runs
 * the setup task; later calls find lifecycleRegistry set and do nothing. dispatchLifecycleEvent
 * skips this step, so a getter or ensureInitialized must have run before it.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Map;

public final class FragmentOwnerDelegate implements ViewModelExtrasOwner, SavedStateOwner, ViewModelStoreHolder {

    public LifecycleRegistry lifecycleRegistry;
    public final DelayedPauseTask setupRunnable;
    public SavedStateController savedStateController;
    public final ViewModelStorage viewModelStore;
    public final ViewHolder fragment;

    public FragmentOwnerDelegate(ViewHolder fragment, ViewModelStorage viewModelStorage, DelayedPauseTask delayedPauseTask) {
        this.lifecycleRegistry = null;
        this.savedStateController = null;
        this.fragment = fragment;
        this.viewModelStore = viewModelStorage;
        this.setupRunnable = delayedPauseTask;
    }

    public final void dispatchLifecycleEvent(LifecycleEvent event) {
        this.lifecycleRegistry.handleEvent(event);
    }

    public final void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
            // The field is set before the controller is created, so a re-entrant ensureInitialized
            // during attach or the setup task returns at once instead of building a second
            // registry.
            this.lifecycleRegistry = lifecycleRegistry;
            SavedStateController controller = new SavedStateController(this);
            this.savedStateController = controller;
            controller.attach();
            this.setupRunnable.run();
        }
    }

    @Override
    public final ViewModelExtras getDefaultViewModelCreationExtras() {
        Application application;
        final ViewHolder viewHolder = this.fragment;
        Context applicationContext = viewHolder.requireContext().getApplicationContext();
        // Unwraps the application context until an Application is found, and a context that is not
        // a wrapper ends the search with none. An Application is itself a ContextWrapper, so it
        // passes the first test and is caught by the second.
        while (true) {
            if (!(applicationContext instanceof ContextWrapper)) {
                application = null;
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        final ViewModelExtras extras = new MutableViewModelExtras(0);
        final Map map = extras.map;
        if (application != null) {
            map.put(ExtrasKey.APPLICATION, application);
        }
        map.put(SavedStateKeys.REGISTRY_OWNER, viewHolder);
        map.put(SavedStateKeys.STORE_OWNER, this);
        // Default arguments are added only when the fragment has them, so a null bundle leaves
        // that key out of the map.
        if (viewHolder.getArguments() != null) {
            map.put(SavedStateKeys.DEFAULT_ARGS, viewHolder.getArguments());
        }
        return extras;
    }

    @Override
    public final Lifecycle getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }

    @Override
    public final StateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.registry;
    }

    @Override
    public final ViewModelStorage getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }
}
