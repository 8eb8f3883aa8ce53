/*
 * Adapts a three-argument Kotlin function to ProgressCallback. The boxed done and total counts are
 * unboxed and passed on, and the elapsed time is dropped. Any throwable from the callback is
 * swallowed, so progress reporting cannot abort the caller.
 */
package com.sytetor.clinical.solis_mobile.speech;

import kotlin.jvm.functions.Function3;

import app.core.ProgressCallback;

/**
 * Forwards diarization progress to the callback, ignoring any failure there,
 * and always returns 0.
 */
public final class DiarizationProgress implements Function3 {
    public final ProgressCallback callback;

    public DiarizationProgress(ProgressCallback callback) { this.callback = callback; }

    @Override
    public Object invoke(Object done, Object total, Object elapsed) {
        return invoke(((Number) done).intValue(), ((Number) total).intValue(), ((Number) elapsed).longValue());
    }

    public Integer invoke(int done, int total, long elapsed) {
        try {
            callback.report(done, total);
        } catch (Throwable ignored) { }
        return 0;
    }
}
