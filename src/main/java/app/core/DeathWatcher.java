package app.core;

import android.os.IBinder;

/** Told when the bound service's process dies: fails the calls in flight and drops the binder. */
public final class DeathWatcher implements IBinder.DeathRecipient {
    public final ServiceConnector connector;

    public DeathWatcher(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void binderDied() {
        this.connector.logger.info("reportBinderDeath");
        synchronized (this.connector.lock) {
            this.connector.notifyUnbound();
        }
        final ServiceUnbinder unlink = new ServiceUnbinder(this, 0);
        this.connector.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The link outlives an unbind, and a binder linked on each connect dies once per link:
                // only a death while connected has a binder to unlink.
                if (connector.service != null) {
                    unlink.run();
                }
            }
        });
    }
}
