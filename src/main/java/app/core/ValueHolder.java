/*
 * Stores a new value on the main thread, bumping version before dispatchValue runs.
 */
package app.core;

public class ValueHolder extends LiveValue {
    public final void setValue(Object value) {
        LiveValue.assertMainThread("setValue");
        version++;
        this.data = value;
        dispatchValue(null);
    }
}
