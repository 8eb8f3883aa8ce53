/*
 * Creates a Session from a context, a name and SessionOptions.
 */
package app.core;

import android.content.Context;

public interface SessionFactory {
    Session createSession(Context context, String name, SessionOptions options);
}
