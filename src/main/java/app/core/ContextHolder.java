package app.core;

import java.util.concurrent.Executor;

/** The context a continuation runs in: the dispatcher that resumes it, or null to resume in place. */
public final class ContextHolder {
    public final Executor dispatcher;

    public ContextHolder(Executor dispatcher) {
        this.dispatcher = dispatcher;
    }
}
