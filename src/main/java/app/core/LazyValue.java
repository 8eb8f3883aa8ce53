/*
 * A value made on first use by its initializer and kept from then on; the first use is
 * synchronized, so the initializer runs once even when several threads ask at the same time.
 */
package app.core;

public final class LazyValue {
    private static final Object UNSET = new Object();

    private Action initializer;
    private volatile Object value = UNSET;

    public LazyValue(Action initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        Object v = this.value;
        if (v != UNSET) {
            return v;
        }
        synchronized (this) {
            if (this.value == UNSET) {
                this.value = this.initializer.run();
                // The initializer is dropped once used, so whatever it holds can be freed.
                this.initializer = null;
            }
            return this.value;
        }
    }
}
