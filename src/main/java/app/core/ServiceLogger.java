/*
 * Writes info-level lines under one fixed tag; log formats its arguments with Locale.US, so number
 * output ignores the device locale.
 */
package app.core;

import android.util.Log;

import java.util.Locale;

/** Logs a remote service's calls under one tag. */
public final class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public final void log(String format, Object[] args) {
        Log.i(this.tag, String.format(Locale.US, format, args));
    }

    public final void info(String message) {
        Log.i(this.tag, message);
    }
}
