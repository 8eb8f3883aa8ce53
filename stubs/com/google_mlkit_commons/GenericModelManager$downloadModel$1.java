/*
 * Stand-in for the Flutter ML Kit plugins' model-download listener
 * (com.google_mlkit_commons.GenericModelManager$downloadModel$1), which no registry here serves.
 */
package com.google_mlkit_commons;

import app.core.Invokable;

import io.flutter.plugin.common.MethodChannel;

public class GenericModelManager$downloadModel$1 {

    /** Answers the call with the download's error. */
    public static void b(MethodChannel.Result result, Exception e) {
        result.error("error", e.toString(), null);
    }

    /** The download's success listener: hands the value to the continuation. */
    public static void c(Invokable continuation, Object value) {
        continuation.invoke(value);
    }
}
