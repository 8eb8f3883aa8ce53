/*
 * Packages one deferred action as a Runnable: kind picks the branch that run takes, and target and
 * payload are cast to whatever that branch needs, so a caller must pair them correctly or run
 * throws ClassCastException. Most branches forward a stored value to a callback, result or event
 * sink; one adds a lifecycle observer, one queues work on an encoder, and kind 12 runs a
 * microphone capture loop for as long as its session keeps running. Any throwable escaping a
 * branch is rethrown unchanged through rethrow.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioRecord;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The support argument is not stored; only the view and rect reach the kind 3 branch, which
     * calls the static TransitionSupport.setEpicenter.
     */
    public DispatchTask(TransitionSupport support, View view, Rect rect) {
        this.kind = 3;
        this.target = view;
        this.payload = rect;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    ResultSink sink = (ResultSink) this.target;
                    Object value = this.payload;
                    sink.delegate.success(value);
                    return;
                case 1:
                    EventSource owner = (EventSource) this.target;
                    LifecycleTask runnable = (LifecycleTask) this.payload;
                    // Wraps the LifecycleTask and the owner in a LifecycleTaskObserver and adds it
                    // to the owner's lifecycle.
                    owner.getLifecycle().addObserver(new LifecycleTaskObserver(0, runnable, owner));
                    return;
                case 2:
                    Presenter presenter = (Presenter) this.target;
                    Event event = (Event) this.payload;
                    if (Logger.isLoggable(Log.VERBOSE)) {
                        presenter.toString();
                    }
                    presenter.handleEvent(event);
                    return;
                case 3:
                    TransitionSupport.setEpicenter((View) this.target, (Rect) this.payload);
                    return;
                case 4:
                    MainThreadResult result = (MainThreadResult) this.target;
                    Object resultValue = this.payload;
                    result.delegate.success(resultValue);
                    return;
                case 5:
                    final Invokable continuation = (Invokable) this.target;
                    continuation.invoke(LocationFetcher.unavailableResult((String) this.payload));
                    return;
                case 6:
                    final Invokable continuation2 = (Invokable) this.target;
                    LinkedHashMap locationMap = (LinkedHashMap) this.payload;
                    continuation2.invoke(locationMap);
                    return;
                case 7:
                    MediaCodecEncoder encoder = (MediaCodecEncoder) this.target;
                    PendingItem item = (PendingItem) this.payload;
                    encoder.pendingItems.add(item);
                    // The item is always queued, but drain runs only once the encoder's index is
                    // non-negative; until then items accumulate in pendingItems.
                    if (encoder.index >= 0) {
                        encoder.drain();
                        return;
                    }
                    return;
                case 8:
                    ((MethodChannel.Result) this.target).success(this.payload);
                    return;
                case 9:
                    MethodChannel.Result result2 = (MethodChannel.Result) this.target;
                    Throwable throwable = (Throwable) this.payload;
                    String message = throwable.getMessage();
                    // Falls back to the exception's simple class name so the error sent under
                    // io_error always carries a non-null message.
                    if (message == null) {
                        message = throwable.getClass().getSimpleName();
                    }
                    result2.error("io_error", message, null);
                    return;
                case 10:
                    NativeSpeechPlugin plugin = (NativeSpeechPlugin) this.target;
                    Map data = (Map) this.payload;
                    // Events are dropped while sessionIdle is set or no eventSink is attached.
                    if (!plugin.sessionIdle) {
                        EventChannel.EventSink eventSink = plugin.eventSink;
                        if (eventSink != null) {
                            eventSink.success(data);
                            return;
                        }
                        return;
                    }
                    return;
                case 11:
                    final FontCallback callback = (FontCallback) this.target;
                    Typeface typeface = (Typeface) this.payload;
                    callback.onFontLoaded(typeface);
                    return;
                case 12:
                    // Capture loop: reads PCM chunks, reports their level in dBFS and hands them off.
                    final LiveDiarizationSession session = (LiveDiarizationSession) this.target;
                    AudioRecord audioRecord = (AudioRecord) this.payload;
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    // 1600 samples per read; the same buffer is reused on every pass.
                    short[] buffer = new short[1600];
                    int retries = 0;
                    while (session.running) {
                        // While capturing is set the thread stops reading and waits on
                        // session.lock in 250 ms slices, so it wakes to recheck both flags even
                        // without a notify and leaves promptly once running is cleared.
                        if (session.capturing) {
                            synchronized (session.lock) {
                                while (session.capturing) {
                                    if (!session.running) {
                                        break;
                                    }
                                    session.lock.wait(250);
                                }
                            }
                        } else {
                            int read;
                            try {
                                read = audioRecord.read(buffer, 0, 1600);
                            } catch (Exception ignored) {
                                // A throwing read is treated like a negative error code so it goes
                                // through the same retry path.
                                read = -1;
                            }
                            if (read > 0) {
                                double sumSquares = 0.0;
                                for (int i = 0; i < read; i++) {
                                    double sample = buffer[i];
                                    sumSquares += sample * sample;
                                }
                                double rms = Math.sqrt(sumSquares / read);
                                // RMS over the chunk relative to full scale 32768: an RMS of
                                // 3276.8 gives 20*log10(0.1) = -20 dB, full scale gives 0 dB, and
                                // all-zero samples would take the log of zero, so they are pinned
                                // to -120.
                                double db = rms <= 0.0 ? -120.0 : 20.0 * Math.log10(rms / 32768.0);
                                session.callback.invoke(MapBuilder.mapOf(new KeyValue[]{new KeyValue("type", "level"), new KeyValue("sessionId", session.sessionId), new KeyValue("", db)}));
                                // Copied to the exact read length because buffer is overwritten by
                                // the next read while this chunk may still be queued.
                                short[] chunk = Arrays.copyOf(buffer, read);
                                int attempts = session.attemptCount.incrementAndGet();
                                // attemptCount rises with every chunk; once it passes 50 while
                                // active is false, active is set, which keeps the behind status
                                // from being emitted again while it stays true.
                                if (attempts > 50 && !session.active) {
                                    session.active = true;
                                    session.emitStatus("behind", null);
                                }
                                // A refused submission ends the loop and the task returns
                                // normally.
                                if (!session.submit(new DispatchAction(11, session, chunk))) {
                                    break;
                                }
                                retries = 0;
                            } else if (read < 0 && session.running && !session.capturing) {
                                retries++;
                                if (retries <= 20) {
                                    SystemClock.sleep(20);
                                } else {
                                    session.emitError("mic_read_failed", SchemaBuilder.surroundInt(read, "The microphone stopped delivering audio (code ", ")."), true);
                                    return;
                                }
                            }
                        }
                    }
                    return;
                default:
                    final ChannelHolder holder = (ChannelHolder) this.target;
                    JSONObject errorJson = (JSONObject) this.payload;
                    MethodChannel channel = holder.channel;
                    if (channel != null) {
                        channel.invokeMethod("notifyError", errorJson.toString());
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as the InterruptedException from lock.wait leave run,
            // which cannot declare them.
            throw rethrow(thrown);
        }
    }

    public DispatchTask(int kind, Object target,  Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The fetcher argument is not stored; the message becomes the payload passed to
     * LocationFetcher.unavailableResult when the task runs.
     */
    public DispatchTask(Invokable continuation, LocationFetcher fetcher, String message) {
        this.kind = 5;
        this.target = continuation;
        this.payload = message;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
