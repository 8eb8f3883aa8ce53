/*
 * Attaches a one-shot reaction to a view's window attachment, in one of two modes chosen by the
 * constructor and stored in kind. With kind 1 it waits for the view to attach, unregisters itself,
 * reads the window token of a weakly held activity and hands that token to a Controller. With kind
 * 0 it runs a FragmentStateMover's update and then completes the ContainerController for the
 * parent of that mover's view. Detachment does nothing in either mode.
 */
package app.core;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object attachment;
    public final Object target;

    public AttachStateListener(Controller controller, Activity activity) {
        this.kind = 1;
        controller.getClass();
        this.target = controller;
        // Held weakly so the listener does not keep the activity reachable; get() may return null
        // by the time the view attaches, and the attach path checks for that.
        this.attachment = new WeakReference<>(activity);
    }

    private final void ignore(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0:
                FragmentStateMover handler = (FragmentStateMover) this.target;
                ViewOwner owner = handler.view;
                handler.update();
                ContainerController.forContainer((ViewGroup) owner.mView.getParent(), ((LifecycleHolder) this.attachment).manager).complete();
                return;

            default:
                view.getClass();
                // Removed first so a later attach does not repeat the hand-off, even when no token
                // was found this time.
                view.removeOnAttachStateChangeListener(this);
                Activity activity = (Activity) ((WeakReference) this.attachment).get();
                Window window;
                WindowManager.LayoutParams attributes;
                IBinder token;
                if (activity != null && (window = activity.getWindow()) != null
                        && (attributes = window.getAttributes()) != null) {
                    token = attributes.token;
                } else {
                    token = null;
                }
                if (activity != null && token != null) {
                    ((Controller) this.target).attachToken(token, activity);
                }
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (this.kind) {
            case 0:
                return;
            default:
                v.getClass();
        }
    }

    public AttachStateListener(LifecycleHolder holder, FragmentStateMover handler) {
        this.kind = 0;
        this.attachment = holder;
        this.target = handler;
    }
}
