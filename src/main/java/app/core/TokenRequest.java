/*
 * Holds what one integrity token request carries: the request hash and the verdict opt-outs.
 */
package app.core;

public final class TokenRequest {
    public final String requestHash;
    public final OptOutSet verdictOptOut;

    public TokenRequest(String requestHash, OptOutSet verdictOptOut) {
        this.requestHash = requestHash;
        this.verdictOptOut = verdictOptOut;
    }
}
