/*
 * Releases a service connection in one of two ways picked by mode. Mode 0 treats owner as a
 * DeathWatcher and detaches the death recipient from its connector's service binder; any other
 * mode treats owner as a ServiceConnector and unbinds once no other calls still need the
 * connection. Both paths clear the connector's service reference and bound flag.
 */
package app.core;

public final class ServiceUnbinder extends ErrorHandlerBase {
    public final int mode;
    public final Object owner;

    public ServiceUnbinder(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void release() {
        switch (this.mode) {
            case 0:
                final ServiceConnector connector = ((DeathWatcher) this.owner).connector;
                connector.logger.info("unlinkToDeath");
                ((BinderProxyHolder) connector.service).binder.unlinkToDeath(connector.deathRecipient, 0);
                connector.service = null;
                connector.bound = false;
                return;
            default:
                // The connector's lock keeps the count check and the unbind together, so two
                // releases cannot both unbind or both leave it open.
                synchronized (((ServiceConnector) this.owner).lock) {
                    // Unbinds when the count is already zero or below, in which case it is not
                    // decremented further, or when decrementing brings it to zero. With 2 pending
                    // calls the count drops to 1 and the connection stays open; with 1 it drops to
                    // 0 and the service is unbound.
                    if (((ServiceConnector) this.owner).pendingCalls.get() <= 0 || ((ServiceConnector) this.owner).pendingCalls.decrementAndGet() <= 0) {
                        ServiceConnector ownerConnector = (ServiceConnector) this.owner;
                        if (ownerConnector.service != null) {
                            ownerConnector.logger.info("Unbind from service.");
                            ownerConnector.context.unbindService(ownerConnector.connection);
                            ownerConnector.bound = false;
                            ownerConnector.service = null;
                            ownerConnector.connection = null;
                        }
                        ((ServiceConnector) this.owner).notifyUnbound();
                    } else {
                        ((ServiceConnector) this.owner).logger.info("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
        }
    }
}
