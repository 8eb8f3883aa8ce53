/*
 * Runs one of three steps of a live diarization session, picked by kind: kind 0 releases the
 * session's models, kind 1 loads them, and any other kind flushes pending work. Loading builds a
 * speech recognizer, a voice activity detector and a speaker embedding extractor from paths in the
 * session config, stores them on the session, and then reports a start event with the load time.
 * Every path returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;

import android.os.SystemClock;

import com.k2fsa.sherpa.onnx.OfflineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineMoonshineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;
import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractor;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractorConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

public final class SpeechModelLoader implements Action {
    public final int kind;
    public final LiveDiarizationSession session;

    public SpeechModelLoader(LiveDiarizationSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                this.session.releaseModels();
                return Unit.INSTANCE;
            case 1:
                // Taken before any model is built so loadMs covers the whole load.
                final long startTime = SystemClock.elapsedRealtime();
                try {
                    ModelConfig modelConfig = session.config.model;
                    OfflineRecognizer.Companion.getClass();
                    OfflineMoonshineModelConfig moonshineConfig = new OfflineMoonshineModelConfig(null, modelConfig.moonshineEncoderPath, null, null, modelConfig.moonshineDecoderPath, 13, null);
                    // The thread count comes from the session config and the models run on the cpu
                    // provider.
                    OfflineModelConfig offlineModelConfig = new OfflineModelConfig(null, null, null, null, moonshineConfig, null, null, null, null, null, null, null, null, null, null, null, null, null, session.config.threadCount, false, "cpu", null, modelConfig.tokensPath, null, null, 27525103, null);
                    // The recognizer decodes with greedy_search.
                    session.recognizer = new OfflineRecognizer(null, new OfflineRecognizerConfig(null, offlineModelConfig, null, "greedy_search", 0, null, 0.0F, null, null, 0.0F, 1013, null), 1, null);
                    Vad.Companion.getClass();
                    String vadModelPath = modelConfig.vadModelPath;
                    // The value 16000 here is the same one sent as sampleRate in the start event
                    // below.
                    session.vad = new Vad(null, new VadModelConfig(new SileroVadModelConfig(vadModelPath, 0.5F, 0.4F, 0.25F, 512, 7.0F), null, 16000, 1, "cpu", false, 34, null), 1, null);
                    SpeakerEmbeddingExtractor.Companion.getClass();
                    session.embeddingExtractor = new SpeakerEmbeddingExtractor(null, new SpeakerEmbeddingExtractorConfig(modelConfig.speakerModelPath, 1, false, "cpu"), 1, null);
                    // The ready flag is set even when the session has left LOADING; only a session
                    // still in LOADING is moved to LISTENING, so a stopped or failed session is
                    // not resumed.
                    session.recognizerReady = true;
                    if (session.state == SessionState.LOADING) {
                        session.state = SessionState.LISTENING;
                    }
                    // loadMs is the elapsed time in milliseconds, narrowed to int.
                    session.callback.invoke(MapBuilder.mapOf(new KeyValue[]{new KeyValue("type", "start"), new KeyValue("sessionId", session.sessionId), new KeyValue("sampleRate", 16000), new KeyValue("loadMs", Integer.valueOf((int) (SystemClock.elapsedRealtime() - startTime)))}));
                    // The listening status is emitted only when the session is in LISTENING after
                    // the start event.
                    if (session.state == SessionState.LISTENING) {
                        session.emitStatus("listening", null);
                    }
                } catch (Throwable throwable) {
                    session.releaseModels();
                    String message = throwable.getMessage();
                    if (message == null) {
                        // A throwable with no message is reported by its simple class name.
                        message = throwable.getClass().getSimpleName();
                    }
                    session.fail("model_load_failed", "Could not load the speech models: ".concat(message));
                }
                return Unit.INSTANCE;
            default:
                this.session.flushPending();
                return Unit.INSTANCE;
        }
    }
}
