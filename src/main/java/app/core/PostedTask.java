/*
 * Runs the work that kind selects on the handler's thread. Only kind 6 is defined: it hands the
 * StatusResult payload to the StreamSubscriber target.
 */
package app.core;

/** Work posted to a handler; the kind chosen at construction selects what it does. */
public final class PostedTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    public final boolean flag;

    public PostedTask(Object target, Object payload, int kind, boolean flag) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                ((StreamSubscriber) this.target).deliverTo((StatusResult) this.payload);
                return;
            default:
                // Any other kind throws, so a task built with an unknown kind fails loudly instead
                // of doing nothing.
                throw new IllegalStateException("PostedTask kind " + this.kind + " is not defined");
        }
    }
}
