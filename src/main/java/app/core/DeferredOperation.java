/*
 * Forwards launch to whichever launcher is currently held in the shared AtomicReference, so the
 * real launcher can be supplied after this object exists.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredOperation extends ResultLauncher {

    public final AtomicReference pending;

    public DeferredOperation(AtomicReference atomicReference) {
        pending = atomicReference;
    }

    @Override
    public final void launch(Object input) {
        ResultLauncher launcher = (ResultLauncher) pending.get();
        if (launcher != null) {
            launcher.launch(input);
        } else {
            // An empty reference means no launcher has been set yet, so the request is reported as
            // an illegal state instead of being dropped.
            Failures.illegalState("Operation cannot be started before fragment is in created state");
        }
    }
}
