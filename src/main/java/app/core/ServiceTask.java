/*
 * Starts one call on the connector's handler: counts it as in flight, runs it (binding first when
 * needed), and once its task completes lets ServiceUnbinder release the connection.
 */
package app.core;

public final class ServiceTask implements Runnable, CompletionListener {
    public final ServiceConnector connector;
    public final TaskSource source;
    public final TaskSource tracked;
    public final ErrorHandlerBase call;

    public ServiceTask(ServiceConnector connector, TaskSource source, TaskSource tracked, ErrorHandlerBase call) {
        this.connector = connector;
        this.source = source;
        this.tracked = tracked;
        this.call = call;
    }

    @Override
    public final void run() {
        ServiceConnector connector = this.connector;
        synchronized (connector.lock) {
            connector.pendingSources.add(this.source);
        }
        connector.pendingCalls.incrementAndGet();
        this.tracked.task.addListener(ExecutorHolder.executor, this);
        connector.call(this.call);
    }

    @Override
    public final void onComplete(PlayTask task) {
        ServiceConnector connector = this.connector;
        synchronized (connector.lock) {
            connector.pendingSources.remove(this.source);
        }
        connector.getHandler().post(new ServiceUnbinder(connector, 1));
    }
}
