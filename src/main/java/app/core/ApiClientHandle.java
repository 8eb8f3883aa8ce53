package app.core;

/** A built API client. */
public interface ApiClientHandle {
}
