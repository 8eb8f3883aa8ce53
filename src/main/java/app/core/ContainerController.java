/*
 * The pending view operations of one container view, one controller per container.
 * complete() runs every pending operation at once, in order, and clears them.
 */
package app.core;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ContainerController {
    /**
     * Shared by every caller, so each container view maps to at most one controller.
     */
    private static final WeakHashMap<ViewGroup, ContainerController> controllers = new WeakHashMap<>();

    public final ViewGroup container;
    public final Object manager;
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public ContainerController(ViewGroup container, Object manager) {
        this.container = container;
        this.manager = manager;
    }

    /**
     * Returns the existing controller or creates one under the lock, so concurrent first calls
     * share a single controller; once one exists, a later call's manager is ignored.
     */
    public static ContainerController forContainer(ViewGroup container, Object manager) {
        synchronized (controllers) {
            ContainerController controller = controllers.get(container);
            if (controller == null) {
                controller = new ContainerController(container, manager);
                controllers.put(container, controller);
            }
            return controller;
        }
    }

    public final void complete() {
        // pending is copied and cleared before anything runs, so an operation that queues another
        // adds it for the next complete() rather than this pass.
        ArrayList<Runnable> operations = new ArrayList<>(this.pending);
        this.pending.clear();
        for (Runnable operation : operations) {
            operation.run();
        }
    }
}
