/*
 * Answers a Flutter method-channel request for an integrity token for a given cloud project
 * number. fetchIntegrityToken reuses the cached tokenProvider when it belongs to the same project
 * number. Otherwise it gets the shared integrity manager and asks its provider factory to prepare
 * a provider, and the result goes to ProviderReadyHandler, which also receives this requester.
 * requestIntegrityToken sends the token request through the provider's service connector and
 * reports the outcome to the channel result, with listeners on the MAIN executor.
 */
package app.core;

import android.content.Context;

import com.sytetor.clinical.solis_mobile.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class IntegrityTokenRequester {
    /**
     * These fields hold the cached provider and the project number it belongs to;
     * fetchIntegrityToken reuses the provider only when both match the request.
     */
    public IntegrityTokenProvider tokenProvider;
    public long cloudProjectNumber;
    public final MainActivity activity;

    public IntegrityTokenRequester(MainActivity activity) {
        this.activity = activity;
    }

    public final void fetchIntegrityToken(long projectNumber, String requestHash, MethodChannel.Result result) {
        try {
            IntegrityTokenProvider provider = this.tokenProvider;
            if (provider != null && this.cloudProjectNumber == projectNumber) {
                requestIntegrityToken(provider, requestHash, result, projectNumber);
                return;
            }
            Context applicationContext = this.activity.getApplicationContext();
            IntegrityManagerImpl integrityManager;
            // The lock keeps concurrent callers from creating two manager instances. The first
            // caller creates it from the application context, or from the given context when that
            // returns null.
            synchronized (IntegrityManagerFactory.class) {
                if (IntegrityManagerFactory.instance == null) {
                    Context appContext = applicationContext.getApplicationContext();
                    if (appContext == null) {
                        appContext = applicationContext;
                    }
                    IntegrityManagerFactory.instance = new IntegrityManagerImpl(appContext);
                }
                integrityManager = IntegrityManagerFactory.instance;
            }
            TokenProviderFactory providerFactory = (TokenProviderFactory) integrityManager.providerSupplier.get();
            byte flags = (byte) ((byte) 2 | 1);
            if (flags != 3) {
                StringBuilder sb = new StringBuilder();
                if ((flags & 1) == 0) {
                    sb.append(" cloudProjectNumber");
                }
                if ((flags & 2) == 0) {
                    sb.append(" webViewRequestMode");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }
            PlayTask task = providerFactory.prepare(new PrepareTokenRequest(projectNumber));
            ProviderReadyHandler readyHandler = new ProviderReadyHandler(projectNumber, result, requestHash, this);
            PlatformChannelHandler onSuccess = new PlatformChannelHandler(readyHandler, 7);
            MainExecutor executor = TaskExecutors.MAIN;
            // Success goes to ProviderReadyHandler through the channel handler and failure goes to
            // FailureHandler, both on the MAIN executor.
            task.addSuccessListener(executor, onSuccess);
            task.addFailureListener(executor, new FailureHandler(result, 4));
        } catch (Throwable th) {
            // Any exception thrown during setup becomes an UNAVAILABLE error whose message is the
            // exception's simple class name; failures after the task starts go through
            // FailureHandler instead.
            result.error("UNAVAILABLE", th.getClass().getSimpleName(), null);
        }
    }

    public final void requestIntegrityToken(IntegrityTokenProvider provider, String requestHash, MethodChannel.Result result, long requestedProjectNumber) {
        OptOutSet optOut = OptOutSet.EMPTY;
        if (optOut != null) {
            TokenRequest tokenRequest = new TokenRequest(requestHash, optOut);
            IntegrityManagerClient client = provider.client;
            long projectNumber = provider.projectNumber;
            Object[] args = new Object[1];
            long sessionId = provider.sessionId;
            IntegrityServiceClient serviceClient = client.service;
            args[0] = sessionId;
            serviceClient.logger.log("requestExpressIntegrityToken(%s)", args);
            final TaskSource taskSource = new TaskSource();
            final ExpressTokenRequest expressRequest = new ExpressTokenRequest(serviceClient, taskSource, tokenRequest, projectNumber, sessionId, taskSource);
            final ServiceConnector connector = serviceClient.connector;
            connector.getClass();
            final ServiceTask serviceTask = new ServiceTask(connector, taskSource, taskSource, expressRequest);
            // The service call is posted to the connector's handler, so this method returns before
            // the request runs.
            connector.getHandler().post(serviceTask);
            final Invokable resultCallback = new Invokable(result, 2);
            PlatformChannelHandler onSuccess = new PlatformChannelHandler(resultCallback, 8);
            PlayTask task = taskSource.task;
            task.getClass();
            task.addSuccessListener(TaskExecutors.MAIN, onSuccess);
            // The completion listener gets the requested project number, the hash and this
            // requester, alongside the success listener.
            task.addListener(new TokenResultHandler(requestedProjectNumber, result, requestHash, this));
            return;
        }
        Failures.nullPointer("Null verdictOptOut");
    }
}
