package app.core;

/** Names the API a client serves. */
public final class Key2 {
    public final String apiName;

    public Key2(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Key2 && this.apiName.equals(((Key2) obj).apiName);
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
