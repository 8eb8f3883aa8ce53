package app.core;

/** The event loop that belongs to one thread. */
public abstract class ThreadEventLoop {
    public final Thread thread;

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }
}
