package app.core;

/** The event loop made for a thread that had none: it runs by blocking that thread. */
public final class BlockingThreadLoop extends ThreadEventLoop {
    public BlockingThreadLoop(Thread thread) {
        super(thread);
    }
}
