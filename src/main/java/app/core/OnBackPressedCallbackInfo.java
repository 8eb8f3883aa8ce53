/*
 * Pairs a callback handle with its owning event source and gives the pair value equality over both
 * fields.
 */
package app.core;

public final class OnBackPressedCallbackInfo extends BackCallbackInfo {
    public final BackCallbackHandle callback;
    public final EventSource owner;

    public OnBackPressedCallbackInfo(EventSource eventSource, BackCallbackHandle handle) {
        this.callback = handle;
        this.owner = eventSource;
    }

    @Override
    public final boolean equals(Object other) {
        boolean same;

        if(this == other)
            return true;
        else {
            if(other instanceof OnBackPressedCallbackInfo) {
               // The callback is compared through Equality.areEqual, while the owner uses its own
               // equals and must be non-null.
               if(Equality.areEqual(this.callback, ((OnBackPressedCallbackInfo)other).callback)) {
                  same = true;
               } else {
                  same = false;
               }

               if(same && this.owner.equals(((OnBackPressedCallbackInfo)other).owner)) {
                  return true;
               }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Equals owner.hashCode() + 31 × callback.hashCode(), which is consistent with equals; a
        // null callback would throw here.
        return this.owner.hashCode() + ((this.callback.hashCode() + 0) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("OnBackPressedCallbackInfo(callback=");
        builder.append(this.callback);
        builder.append(", owner=");
        builder.append(this.owner);
        builder.append(')');
        return builder.toString();
    }
}
