/*
 * Makes the threads of an executor; kind 1 makes the worker thread of a LiveDiarizationSession
 * (target), named after its session id.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    public final Object target;
    public final int kind;

    public ThreadFactoryImpl(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 1:
                Thread thread = new Thread(runnable,
                        "speech-session-" + ((LiveDiarizationSession) this.target).sessionId);
                // The worker never keeps the process alive on its own.
                thread.setDaemon(true);
                return thread;
            default:
                return new Thread(runnable);
        }
    }
}
