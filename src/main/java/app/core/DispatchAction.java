/*
 * Runs one of several small jobs picked by `kind`, each reading its own `target` and `payload`
 * from the constructor. Kinds 0–8 pass values, errors or lazily produced results to Flutter result
 * callbacks and event sinks. Kind 9 reports encoder settings over a method channel, and kind 10
 * hands a diarization snapshot to a map callback. The default kind takes one chunk of 16-bit audio
 * for a `LiveDiarizationSession`: it stores the chunk, feeds the VAD and, in high-quality mode,
 * periodically re-recognizes the open speech segment to emit partial transcripts.
 */
package app.core;

import kotlin.Unit;

import android.os.SystemClock;

import com.k2fsa.sherpa.onnx.Vad;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Action {
    public final Object payload;
    public final Object target;
    public final int kind;

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0:
                ResultCallback resultCallback = (ResultCallback) this.target;
                Object value = this.payload;
                resultCallback.result.success(value);
                return Unit.INSTANCE;
            case 1:
                FailureSinkHolder failureHolder = (FailureSinkHolder) this.target;
                Throwable failure = (Throwable) this.payload;
                failureHolder.sink.fail(failure);
                return Unit.INSTANCE;
            case 2:
                ((Callback) this.target).invoke((Exception) this.payload);
                return Unit.INSTANCE;
            case 3:
                EventSinkHolder pcmHolder = (EventSinkHolder) this.target;
                byte[] pcm = (byte[]) this.payload;
                EventChannel.EventSink eventSink = pcmHolder.sink;
                // Events are dropped silently while no listener is attached, because the sink is
                // null then.
                if (eventSink != null) {
                    eventSink.success(pcm);
                }
                return Unit.INSTANCE;
            case 4:
                EventSinkHolder errorHolder = (EventSinkHolder) this.target;
                Exception e = (Exception) this.payload;
                EventChannel.EventSink eventSink2 = errorHolder.sink;
                if (eventSink2 != null) {
                    // Flutter error events need a non-null message, so an exception without one
                    // falls back to its `toString()`; the details slot carries the cause's text,
                    // or null when there is no cause.
                    String msg = e.getMessage();
                    if (msg == null) {
                        msg = e.toString();
                    }
                    Throwable cause = e.getCause();
                    eventSink2.error("-1", msg, cause != null ? cause.toString() : null);
                }
                return Unit.INSTANCE;
            case 5:
                EventSinkOwner stateOwner = (EventSinkOwner) this.target;
                RecordingState state = (RecordingState) this.payload;
                EventChannel.EventSink eventSink3 = stateOwner.sink;
                if (eventSink3 != null) {
                    eventSink3.success(state.value);
                }
                return Unit.INSTANCE;
            case 6:
                EventSinkOwner errorOwner = (EventSinkOwner) this.target;
                Exception error = (Exception) this.payload;
                EventChannel.EventSink eventSink4 = errorOwner.sink;
                if (eventSink4 != null) {
                    String msg2 = error.getMessage();
                    if (msg2 == null) {
                        msg2 = error.toString();
                    }
                    Throwable cause2 = error.getCause();
                    eventSink4.error("-1", msg2, cause2 != null ? cause2.toString() : null);
                }
                return Unit.INSTANCE;
            case 7:
                Function1 fn = (Function1) this.payload;
                ResultCallback deferredCallback = (ResultCallback) this.target;
                try {
                    // The function receives a reference to `success`, so it can deliver its result
                    // later; a synchronous throw is routed to the failure path instead.
                    fn.invoke(new ResultFunctionReference(1, deferredCallback, MethodChannel.Result.class, "success", "success(Ljava/lang/Object;)V", 0, 0));
                } catch (Exception invokeError) {
                    RecognizerSession.reportFailure(deferredCallback, invokeError);
                }
                return Unit.INSTANCE;
            case 8:
                Action action = (Action) this.payload;
                ResultCallback actionCallback = (ResultCallback) this.target;
                Unit unit = Unit.INSTANCE;
                try {
                    Object actionResult = action.run();
                    // A `Unit` result means the action had no value, and it is sent to Flutter as
                    // null.
                    if (Equality.areEqual(actionResult, unit)) {
                        actionResult = null;
                    }
                    actionCallback.success(actionResult);
                } catch (Exception runError) {
                    RecognizerSession.reportFailure(actionCallback, runError);
                }
                return unit;
            case 9:
                AudioEncoderSettings settings = (AudioEncoderSettings) this.payload;
                RecognizerSession session = (RecognizerSession) this.target;
                MethodChannel methodChannel = session.channel;
                Map changes = MapBuilder.mapOf(
                        new KeyValue("sampleRate", settings.sampleRate),
                        new KeyValue("numChannels", settings.channelCount),
                        new KeyValue("bitRate", settings.bitRate));
                // The extras are copied first and the three fixed keys are put last, so an extra
                // with the same name is overridden by the encoder's own value.
                Map merged = new LinkedHashMap(settings.extras);
                merged.putAll(changes);
                methodChannel.invokeMethod("onConfigChanged", merged);
                return Unit.INSTANCE;
            case 10:
                MapCallback mapCallback = (MapCallback) this.target;
                LiveDiarizationSession diarization = (LiveDiarizationSession) this.payload;
                mapCallback.invoke(diarization.buildResult("online", diarization.snapshotSegments()));
                return Unit.INSTANCE;
            default:
                LiveDiarizationSession liveSession = (LiveDiarizationSession) this.target;
                short[] shorts = (short[]) this.payload;
                // The pending-attempt count drops before the early return, so chunks that arrive
                // after release or before the recognizer is ready are still counted as handled.
                liveSession.attemptCount.decrementAndGet();
                if (liveSession.released || !liveSession.recognizerReady) {
                    return Unit.INSTANCE;
                }
                Vad vad = liveSession.vad;
                if (vad != null) {
                    AudioRingBuffer ring = liveSession.audioBuffer;
                    ring.getClass();
                    // `totalSamples` counts every sample, while chunks are kept only up to
                    // `limit`; for example, with limit 1000, bufferedSamples 900 and a 256-sample chunk,
                    // only the first 100 samples are stored.
                    ring.totalSamples += shorts.length;
                    if (ring.bufferedSamples < ring.limit) {
                        int rem = (int) (ring.limit - ring.bufferedSamples);
                        short[] stored = rem >= shorts.length ? shorts : Arrays.copyOf(shorts, rem);
                        // Each kept chunk records its starting sample offset, so a position can
                        // later be mapped back to a chunk.
                        ring.chunkOffsets.add(Long.valueOf(ring.bufferedSamples));
                        ring.chunks.add(stored);
                        ring.bufferedSamples += stored.length;
                    }
                    float[] floats = new float[shorts.length];
                    for (int bi = 0; bi < shorts.length; bi++) {
                        // Dividing by 32768 maps 16-bit PCM into the float range [-1, 1) that the
                        // VAD and recognizer take.
                        floats[bi] = shorts[bi] / 32768.0f;
                    }
                    // Circular store of the most recent 160000 samples.
                    SessionLog log = liveSession.sessionLog;
                    log.getClass();
                    for (int ri = 0; ri < floats.length; ri++) {
                        float sample = floats[ri];
                        ((float[]) log.samples)[(int) (log.count % 160000)] = sample;
                        log.count++;
                    }
                    // Feed the VAD in frames of 512 samples.
                    for (int ri2 = 0; ri2 < floats.length; ri2++) {
                        float sample = floats[ri2];
                        float[] vadFrameBuffer = liveSession.frameBuffer;
                        int frameIndex = liveSession.frameCount;
                        // `frameCount` persists across calls, so a frame can be filled from
                        // several chunks and leftover samples wait for the next chunk.
                        liveSession.frameCount = frameIndex + 1;
                        vadFrameBuffer[frameIndex] = sample;
                        if (liveSession.frameCount == 512) {
                            // A copy is passed so that refilling `frameBuffer` cannot change a
                            // frame the VAD has already taken.
                            float[] frame = Arrays.copyOf(vadFrameBuffer, vadFrameBuffer.length);
                            vad.acceptWaveform(frame);
                            liveSession.frameCount = 0;
                            liveSession.drainVad(vad);
                        }
                    }
                    // Partial passes run only in high-quality mode while listening; the VAD is fed
                    // either way.
                    boolean isListening = liveSession.config.highQuality && liveSession.state == SessionState.LISTENING;
                    if (isListening) {
                        long total = liveSession.audioBuffer.totalSamples;
                        if (vad.isSpeechDetected()) {
                            if (!liveSession.segmentOpen) {
                                liveSession.segmentOpen = true;
                                // A new segment starts up to 8000 samples before detection, 0.5 s
                                // at the 16000 samples per second used for the times below, but
                                // never before the previous segment's end.
                                liveSession.bufferStartSample = Math.max(total - 8000, liveSession.lastSegmentEnd);
                                liveSession.elapsedSamples = total;
                            } else if (total - liveSession.elapsedSamples >= liveSession.partialIntervalSamples) {
                                // Re-recognize the open speech segment and emit a partial result.
                                liveSession.elapsedSamples = total;
                                // The window is capped at the last 128000 samples (8 s), and it is
                                // then clipped to what the 160000-sample log still holds; for
                                // example, with count 200000 and from 50000, hqFrom = max(50000,
                                // 40000) = 50000, giving 150000 samples.
                                long from = Math.max(liveSession.bufferStartSample, total - 128000);
                                SessionLog hqLog = liveSession.sessionLog;
                                long hqFrom = Math.max(from, Math.max(hqLog.count - 160000, 0));
                                float[] subsampleSegment;
                                if (hqFrom < hqLog.count) {
                                    int hqSize = (int) (hqLog.count - hqFrom);
                                    subsampleSegment = new float[hqSize];
                                    for (int hi = 0; hi < hqSize; hi++) {
                                        subsampleSegment[hi] = ((float[]) hqLog.samples)[(int) ((hqFrom + hi) % 160000)];
                                    }
                                } else {
                                    subsampleSegment = new float[0];
                                }
                                // Windows under 8000 samples (0.5 s) are skipped, and
                                // `elapsedSamples` has already been advanced, so the next try
                                // waits a full interval.
                                if (subsampleSegment.length >= 8000) {
                                    long hqStart = SystemClock.elapsedRealtime();
                                    String hqText = NumberParser.format(liveSession.recognize(subsampleSegment)).toString();
                                    long hqElapsed = SystemClock.elapsedRealtime() - hqStart;
                                    // Wait about three times the recognition time before the next pass.
                                    int interval = (int) ((hqElapsed * 3 * 16000) / 1000);
                                    liveSession.partialIntervalSamples = NumberBounds.clamp(interval, 8000, 48000);
                                    if (hqText.length() != 0) {
                                        PatternHolder filter = LiveDiarizationSession.hallucinationFilter;
                                        // Empty text and text that wholly matches the
                                        // hallucination pattern produce no partial event.
                                        if (!((Pattern) filter.pattern).matcher(hqText).matches()) {
                                            liveSession.partialPending = true;
                                            Callback callback = liveSession.callback;
                                            Map partial = MapBuilder.mapOf(
                                                    new KeyValue("type", "partial"),
                                                    new KeyValue("sessionId", liveSession.sessionId),
                                                    new KeyValue("text", hqText),
                                                    new KeyValue("start", from / 16000.0d),
                                                    new KeyValue("end", total / 16000.0d),
                                                    new KeyValue("speakerIndex", liveSession.lastSpeakerIndex));
                                            callback.invoke(partial);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * `run()` casts `target` and `payload` each to the type that the
     * given `kind` expects.
     */
    public DispatchAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * `handler` is stored as the payload and `result` as the target for the given `kind`.
     */
    public DispatchAction(CallHandler handler, ResultCallback result, RecognizerSession session, int kind) {
        this.kind = kind;
        this.payload = handler;
        this.target = result;
    }

}
