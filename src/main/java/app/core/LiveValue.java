/*
 * An observable value. Each set bumps version; dispatchValue then tells every observer that has
 * not yet seen the current version. Values are set on the main thread only.
 */
package app.core;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public abstract class LiveValue {
    public int version = -1;
    public Object data;
    public final LinkedHashMap<Function1, Integer> observers = new LinkedHashMap<>();

    public static void assertMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    public final Object getValue() {
        return this.data;
    }

    /** Tells initiator only, or every observer when initiator is null. */
    public final void dispatchValue(Object initiator) {
        if (this.version < 0) {
            return;
        }
        for (Map.Entry<Function1, Integer> entry : new LinkedHashMap<>(this.observers).entrySet()) {
            Function1 observer = entry.getKey();
            if ((initiator == null || initiator == observer) && this.observers.containsKey(observer) && this.observers.get(observer) < this.version) {
                this.observers.put(observer, this.version);
                observer.invoke(this.data);
            }
        }
    }
}
