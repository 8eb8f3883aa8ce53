package app.core;

/** Something that waits for a result and is resumed with it once. */
public interface Continuation {
    void resumeWith(Object result);
}
