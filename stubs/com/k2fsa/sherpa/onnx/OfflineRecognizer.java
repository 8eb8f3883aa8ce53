/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * In place of a speech model it writes one word per voiced half second of the stream, naming the
 * pitch band of that half second (from its zero-crossing rate): "low" below 250 Hz, "mid" below
 * 500 Hz, "high" below 1000 Hz, else "top". Unvoiced stretches give no word, silence gives "".
 * Loading fails unless the encoder, decoder and tokens are existing files.
 */
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfflineRecognizer {
    public static final Companion Companion = new Companion();

    private boolean released;

    /** Kotlin default-argument form: bit 0 of mask means no asset manager (models are files). */
    public OfflineRecognizer(AssetManager assetManager, OfflineRecognizerConfig config, int mask,
            DefaultConstructorMarker marker) {
        OfflineModelConfig model = config.modelConfig;
        OfflineMoonshineModelConfig moonshine = model == null ? null : model.moonshine;
        StandInDsp.requireFile(moonshine == null ? null : moonshine.encoder, "encoder model");
        StandInDsp.requireFile(moonshine.decoder, "decoder model");
        StandInDsp.requireFile(model.tokens, "tokens");
    }

    public final OfflineStream createStream() {
        if (released) throw new IllegalStateException("recognizer released");
        return new OfflineStream();
    }

    public final void decode(OfflineStream stream) {
        float[] x = stream.samples.data;
        int n = stream.samples.size;
        int sr = stream.sampleRate;
        int words = Math.max(1, Math.round(n / (sr / 2f)));
        StringBuilder text = new StringBuilder();
        for (int w = 0; w < words; w++) {
            int from = (int) ((long) n * w / words);
            int to = (int) ((long) n * (w + 1) / words);
            if (StandInDsp.speechProbability(x, from, to) <= 0.5f) continue;
            float hz = StandInDsp.pitch(x, from, to, sr);
            if (text.length() > 0) text.append(' ');
            text.append(hz < 250f ? "low" : hz < 500f ? "mid" : hz < 1000f ? "high" : "top");
        }
        stream.text = text.toString();
    }

    public final OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult(stream.text);
    }

    public final void release() {
        released = true;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
