/*
 * A fragment that the app.core fragment pieces work with; it adds requireContext to the
 * platform fragment.
 */
package app.core;

import android.app.Fragment;
import android.content.Context;

public class ViewHolder extends Fragment {
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }
}
