/*
 * Waits for an activity's window token; AttachStateListener hands it over once the watched view
 * is attached to the window.
 */
package app.core;

import android.app.Activity;
import android.os.IBinder;

public interface Controller {
    void attachToken(IBinder token, Activity activity);
}
