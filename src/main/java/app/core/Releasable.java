package app.core;

/** A recorder that gives up the microphone while focus is lost and takes it back when regained. */
public interface Releasable {
    void release();

    void resume();
}
