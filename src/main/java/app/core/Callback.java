/*
 * A one-argument function whose behaviour the kind chosen at construction selects; target is the
 * object the function was made over. Kind 0 shows a collection's element for toString, naming the
 * collection itself instead of recursing into it; kind 2 reads the address line at the given index.
 */
package app.core;

import android.location.Address;

import kotlin.jvm.functions.Function1;

public final class Callback implements Function1 {
    public final int kind;
    public final Object target;

    public Callback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // An element that is the collection itself is named, not printed again.
                return obj == this.target ? "(this Collection)" : String.valueOf(obj);
            case 2:
                return ((Address) this.target).getAddressLine(((Integer) obj).intValue());
            case 10:
                // A speech session's event, sent to Dart through the plugin on the main thread.
                ((NativeSpeechPlugin) this.target).emit((java.util.Map) obj);
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("Callback kind " + this.kind + " is not defined");
        }
    }
}
