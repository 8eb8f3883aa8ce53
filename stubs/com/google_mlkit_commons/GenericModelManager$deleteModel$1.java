/*
 * Stand-in for the Flutter ML Kit plugins' model-deletion listener
 * (com.google_mlkit_commons.GenericModelManager$deleteModel$1), which no registry here serves.
 */
package com.google_mlkit_commons;

import app.core.Invokable;

import io.flutter.plugin.common.MethodChannel;

public class GenericModelManager$deleteModel$1 {

    /** The deletion's success listener: hands the value to the continuation. */
    public static void a(Invokable continuation, Object value) {
        continuation.invoke(value);
    }

    /** Answers the call with the deletion's error. */
    public static void b(MethodChannel.Result result, Exception e) {
        result.error("error", e.toString(), null);
    }
}
