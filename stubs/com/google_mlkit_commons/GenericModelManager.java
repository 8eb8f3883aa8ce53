/*
 * Stand-in for the Flutter ML Kit plugins' shared model manager
 * (com.google_mlkit_commons.GenericModelManager), which no registry here serves. Only the static
 * bridges the app's callbacks call.
 */
package com.google_mlkit_commons;

import app.core.Callback;

public class GenericModelManager {

    /** Told whether a model is downloaded; on failure downloaded is null and error is set. */
    public interface CheckModelIsDownloadedCallback {
        void onCheckResult(Boolean downloaded, Exception error);
    }

    /** The check's success listener: hands the value to the callback. */
    public static void a(Callback callback, Object value) {
        callback.invoke(value);
    }

    /** The check's failure listener: reports the error to the callback. */
    public static void b(CheckModelIsDownloadedCallback callback, Exception e) {
        callback.onCheckResult(null, e);
    }
}
