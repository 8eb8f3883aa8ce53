/*
 * Gives each thread one lazily created event loop held in a ThreadLocal.
 */
package app.core;

public abstract class ThreadLocalStore {
    public static final ThreadLocal CURRENT_STATE = new ThreadLocal();

    public static ThreadEventLoop current() {
        ThreadLocal threadLocal = CURRENT_STATE;
        ThreadEventLoop eventLoop = (ThreadEventLoop) threadLocal.get();
        if (eventLoop != null) {
            return eventLoop;
        }
        // The first call on a thread creates a BlockingThreadLoop bound to that thread and stores
        // it, so later calls there return the same loop.
        BlockingThreadLoop loop = new BlockingThreadLoop(Thread.currentThread());
        threadLocal.set(loop);
        return loop;
    }
}
