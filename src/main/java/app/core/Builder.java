package app.core;

/** Collects the parts of a cache key; key must be a Key when the CacheKey is made. */
public final class Builder {
    public Object key;
}
