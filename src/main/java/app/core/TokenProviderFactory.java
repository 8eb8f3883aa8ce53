package app.core;

/** Prepares token providers: each prepare opens a session with the integrity service. */
public final class TokenProviderFactory {
    public final IntegrityManagerClient client;

    public TokenProviderFactory(IntegrityManagerClient client) {
        this.client = client;
    }

    /** A task that gives an IntegrityTokenProvider for the request's cloud project. */
    public final PlayTask prepare(PrepareTokenRequest request) {
        IntegrityServiceClient service = this.client.service;
        service.logger.log("warmUpIntegrityToken(%s)", new Object[]{request.cloudProjectNumber});
        TaskSource source = new TaskSource();
        ServiceConnector connector = service.connector;
        connector.getHandler().post(new ServiceTask(connector, source, source, new PrepareCall(service, source, this.client, request.cloudProjectNumber)));
        return source.task;
    }
}
