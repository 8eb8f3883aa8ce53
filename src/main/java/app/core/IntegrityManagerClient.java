/*
 * Wraps an IntegrityServiceClient for the token providers built over it.
 */
package app.core;

public final class IntegrityManagerClient {
    public final IntegrityServiceClient service;

    public IntegrityManagerClient(IntegrityServiceClient service) {
        this.service = service;
    }
}
