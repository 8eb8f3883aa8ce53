/*
 * Identifies an API by its name alone: two keys are equal exactly when their names are equal, they
 * hash like that name, and they print as the bare name.
 */
package app.core;

/** Names the API a client serves. */
public final class ApiKey {
    public final String apiName;

    public ApiKey(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ApiKey && this.apiName.equals(((ApiKey) obj).apiName);
    }

    @Override
    public final int hashCode() {
        return this.apiName.hashCode();
    }

    @Override
    public final String toString() {
        return this.apiName;
    }
}
