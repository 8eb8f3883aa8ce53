package app.core;

/** A completed-with-failure state holding its cause. */
public final class FailureBox {
    public final Throwable cause;

    public FailureBox(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FailureBox[" + this.cause + "]";
    }
}
