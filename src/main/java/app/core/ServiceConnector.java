/*
 * Binds to a remote service on demand and runs calls on its own handler thread. Calls made before
 * the binder arrives wait for it; pendingCalls counts the calls in flight, and ServiceUnbinder
 * unbinds once the last of them completes.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnector {
    public final Context context;
    public final ServiceLogger logger;
    public final Intent serviceIntent;
    public final Object lock = new Object();
    public final AtomicInteger pendingCalls = new AtomicInteger();
    /** Tasks of the calls in flight; failed when the connection goes away before they complete. */
    public final Set<TaskSource> pendingSources = new HashSet<>();
    public final IBinder.DeathRecipient deathRecipient = new DeathWatcher(this);
    /** Calls that wait for the binder. */
    public final List<ErrorHandlerBase> waiting = new ArrayList<>();
    /** The bound service, a BinderProxyHolder, or null while not connected. */
    public Object service;
    public boolean bound;
    public ServiceConnection connection;
    private Handler handler;

    public ServiceConnector(Context context, ServiceLogger logger, Intent serviceIntent) {
        this.context = context;
        this.logger = logger;
        this.serviceIntent = serviceIntent;
    }

    public final Handler getHandler() {
        synchronized (this.lock) {
            if (this.handler == null) {
                HandlerThread thread = new HandlerThread(this.logger.tag, 10);
                thread.start();
                this.handler = new Handler(thread.getLooper());
            }
            return this.handler;
        }
    }

    /** Runs the call now when connected, else once the binder arrives; binds when not yet bound. Handler thread only. */
    public final void call(ErrorHandlerBase call) {
        if (this.service != null) {
            call.run();
            return;
        }
        this.waiting.add(call);
        if (this.bound) {
            return;
        }
        this.logger.info("Initiate binding to the service.");
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder binder) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        connected(binder);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The service's process is gone: the death watcher fails the calls and drops the binder.
                logger.info("ServiceConnectionImpl.onServiceDisconnected(" + name + ")");
            }
        };
        this.bound = true;
        if (!this.context.bindService(this.serviceIntent, this.connection, Context.BIND_AUTO_CREATE)) {
            this.logger.info("Failed to bind to the service.");
            this.bound = false;
            this.connection = null;
            failWaiting(new RetryableException("Failed to bind to the service."));
        }
    }

    private void connected(IBinder binder) {
        if (binder == null) {
            this.logger.info("The service answered no binder.");
            this.context.unbindService(this.connection);
            this.connection = null;
            this.bound = false;
            failWaiting(new RetryableException("The service answered no binder."));
            return;
        }
        this.logger.info("linkToDeath");
        try {
            binder.linkToDeath(this.deathRecipient, 0);
        } catch (RemoteException e) {
            this.logger.info("linkToDeath failed");
        }
        this.service = new BinderProxyHolder(binder);
        List<ErrorHandlerBase> calls = new ArrayList<>(this.waiting);
        this.waiting.clear();
        for (ErrorHandlerBase call : calls) {
            call.run();
        }
    }

    private void failWaiting(Exception error) {
        List<ErrorHandlerBase> calls = new ArrayList<>(this.waiting);
        this.waiting.clear();
        for (ErrorHandlerBase call : calls) {
            call.onError(error);
        }
    }

    /** The connection is gone: calls still in flight fail. Called with lock held. */
    public final void notifyUnbound() {
        List<TaskSource> sources = new ArrayList<>(this.pendingSources);
        this.pendingSources.clear();
        for (TaskSource source : sources) {
            source.trySetException(new RetryableException(this.serviceIntent.getAction() + " : service disconnected."));
        }
    }
}
