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
        this.connector.getHandler().post(new ServiceUnbinder(this, 0));
    }
}
