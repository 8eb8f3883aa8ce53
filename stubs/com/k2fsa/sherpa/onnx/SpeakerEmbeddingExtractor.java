/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * In place of a speaker model it computes a 16-value vector from the spectrum of the stream: the share
 * of power in each of 16 log-spaced frequency bands. The same voice (tone) gives a near vector by
 * cosine, another pitch a far one. Loading fails unless the model is an existing file.
 */
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SpeakerEmbeddingExtractor {
    public static final Companion Companion = new Companion();

    private boolean released;

    /** Kotlin default-argument form: bit 0 of mask means no asset manager (models are files). */
    public SpeakerEmbeddingExtractor(AssetManager assetManager, SpeakerEmbeddingExtractorConfig config,
            int mask, DefaultConstructorMarker marker) {
        StandInDsp.requireFile(config.model, "speaker model");
    }

    public final OnlineStream createStream() {
        if (released) throw new IllegalStateException("extractor released");
        return new OnlineStream();
    }

    /** Ready once the stream holds at least one analysis frame. */
    public final boolean isReady(OnlineStream stream) {
        return stream.samples.size >= StandInDsp.FRAME;
    }

    public final float[] compute(OnlineStream stream) {
        if (!isReady(stream)) throw new IllegalStateException("not enough audio for an embedding");
        return StandInDsp.embed(stream.samples.data, 0, stream.samples.size, stream.sampleRate);
    }

    public final void release() {
        released = true;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
