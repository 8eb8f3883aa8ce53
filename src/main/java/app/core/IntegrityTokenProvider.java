package app.core;

/** A prepared session of the integrity service for one cloud project; tokens are requested in it. */
public final class IntegrityTokenProvider {
    public final IntegrityManagerClient client;
    public final long projectNumber;
    public final long sessionId;

    public IntegrityTokenProvider(IntegrityManagerClient client, long projectNumber, long sessionId) {
        this.client = client;
        this.projectNumber = projectNumber;
        this.sessionId = sessionId;
    }
}
