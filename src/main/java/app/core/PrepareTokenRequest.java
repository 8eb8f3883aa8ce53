/*
 * Carries only the cloud project number of a prepare request.
 */
package app.core;

public final class PrepareTokenRequest {
    public final long cloudProjectNumber;

    public PrepareTokenRequest(long cloudProjectNumber) {
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
