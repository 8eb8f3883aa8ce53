/*
 * Runs the audio recording and speech plugin pieces under Robolectric at API 35. The tests cover
 * encoder and codec choice per profile, audio focus changes, the delivery of method results and
 * channel events, and recorder callbacks. Calls logs each answer and event as a line of text, so
 * one list comparison checks both order and content.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Audio-record and speech-to-text plugin fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AudioSpeechPluginFragmentsTest {

    /** Records every answer and event as text, in order. */
    static final class Calls implements MethodChannel.Result, EventChannel.EventSink {
        final List<String> log = new ArrayList<>();

        /**
         * Byte arrays are logged by content, so a sent buffer can be compared as text like any
         * other value.
         */
        public void success(Object r) { log.add("success " + (r instanceof byte[] ? Arrays.toString((byte[]) r) : r)); }
        public void error(String c, String m, Object d) { log.add("error " + c + " " + m + " " + d); }
        public void notImplemented() { log.add("notImplemented"); }
    }

    /**
     * Sets only the profile, sample rate and channel count; every other setting keeps its default.
     */
    static AudioEncoderSettings settings(AacProfile profile, int rate, int channels) {
        AudioEncoderSettings s = new AudioEncoderSettings();
        s.profile = profile;
        s.sampleRate = rate;
        s.channelCount = channels;
        return s;
    }

    @Test
    public void encoderIsPickedByProfile() throws Exception {
        AudioEncoderSettings wav = settings(AacProfile.Wav, 16000, 2);
        KeyValue made = AudioEncoders.createEncoder(wav, null);
        // Even with a null second argument, the result is a pair of the encoder and its media
        // format.
        MediaFormat format = (MediaFormat) made.second;
        assertEquals(16000, wav.sampleRate);
        PcmFileSink sink = (PcmFileSink) ((AudioEncoder) made.first).strategy.createSink(format, File.createTempFile("rec", ".wav").getPath());
        // With two channels, the WAV sink's frame size is 4.
        assertEquals(4, sink.frameSize);
        // Holds one expected mime type per profile in declaration order, read by ordinal, so
        // adding or reordering profiles means changing this array.
        String[] mimes = {"audio/mp4a-latm", "audio/mp4a-latm", "audio/mp4a-latm", "audio/3gpp", "audio/amr-wb",
                "audio/flac", "audio/raw", "audio/opus", "audio/raw"};
        for (AacProfile p : AacProfile.values()) {
            assertEquals(p.name(), mimes[p.ordinal()], AudioEncoders.selectCodecStrategy(settings(p, 8000, 1)).mimeType());
        }
        AudioCodecFactory aac = new AudioCodecFactory(0);
        MediaFormat he = aac.createFormat(settings(AacProfile.AacHe, 44100, 2));
        assertEquals(5, he.getInteger("aac-profile"));
        for (CodecStrategy streamless : new CodecStrategy[]{aac, new AudioCodecFactory(2), new PcmStrategy(2)}) {
            // With no output path, none of these three strategies makes a sink for an HE format.
            assertNull(streamless.createSink(he, null));
        }
        // For an LC format with no path, the AAC factory still makes a stream sink, and that sink
        // holds profile 2.
        assertEquals(2, ((AacStreamSink) aac.createSink(aac.createFormat(settings(AacProfile.AacLc, 44100, 2)), null)).profile);
        File old = File.createTempFile("rec", ".pcm");
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write(new byte[100]);
        }
        ((RawFileSink) new AudioCodecFactory(1).createSink(he, old.getPath())).file.close();
        // Opening a raw sink on an existing file empties it, so the 100 bytes written first are
        // gone.
        assertEquals(0, old.length());
        try {
            // Robolectric has no platform AAC encoder, so the codec lookup fails with a message
            // that starts with No codec found.
            AudioEncoders.createEncoder(settings(AacProfile.AacLc, 44100, 1), null);
            fail("no platform AAC encoder here");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().startsWith("No codec found"));
        }
    }

    @Test
    public void audioFocusChangesActOnlyForTheCurrentListener() {
        // counts[0] counts release calls and counts[1] counts resume calls on the recorder.
        final int[] counts = new int[2];
        Releasable recorder = new Releasable() {
            public void release() { counts[0]++; }
            public void resume() { counts[1]++; }
        };
        AudioManager manager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioFocusController controller = new AudioFocusController(manager, recorder);
        AudioManager.OnAudioFocusChangeListener listener = change -> { };
        controller.listener = listener;
        PatternHolder current = new PatternHolder(0);
        // Only current carries the listener the controller holds; stale carries a different one.
        current.value = listener;
        PatternHolder stale = new PatternHolder(0);
        stale.value = (AudioManager.OnAudioFocusChangeListener) change -> { };
        for (int change : new int[]{-3, 1, 0}) {
            new AudioFocusTask(controller, current, change).run();
        }
        new AudioFocusTask(controller, stale, -1).run();
        // The three changes on the current listener give one release and one resume in all, and
        // the loss sent with the stale listener changes nothing.
        assertEquals("[1, 1]", Arrays.toString(counts));
        // A -1 loss on the current listener releases again, clears the controller's listener,
        // abandons focus with that same listener and returns Unit.
        assertEquals(Unit.INSTANCE, new AudioFocusTask(controller, current, -1).run());
        assertEquals(2, counts[0]);
        assertNull(controller.listener);
        assertSame(listener, shadowOf(manager).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void resultsAndEventsReachFlutter() throws Exception {
        Calls calls = new Calls();
        MainThreadResult onMain = new MainThreadResult(calls);
        onMain.success(1);
        onMain.error("c", "m", null);
        onMain.notImplemented();
        new DispatchTask(0, new ResultSink(calls), 2).run();
        new LocationTask(new ResultSink(calls), "c2", "m2", "d", 0).run();
        // Running the main looper delivers the three posted answers, which is why they come after
        // the two that the tasks gave directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success 2, error c2 m2 d, success 1, error c m null, notImplemented]", calls.log.toString());

        BinaryMessenger messenger = new BinaryMessenger();
        ChannelHolder holder = new ChannelHolder(new MethodChannel(messenger, "speech"));
        new SoundLevelNotifier(holder, 3.5f).run();
        new DispatchTask(13, holder, new JSONObject().put("errorMsg", "error_no_match")).run();
        // Once the holder's channel is cleared, later sound levels are dropped, so only two
        // messages are sent.
        holder.channel = null;
        new SoundLevelNotifier(holder, 1f).run();
        assertEquals("[speech soundLevelChange 3.5, speech notifyError {\"errorMsg\":\"error_no_match\"}]", messenger.sent.toString());

        Calls sink = new Calls();
        EventSinkHolder pcm = new EventSinkHolder();
        // Bytes sent before a listener attaches are dropped, so the sink later gets only [7, 8].
        new DispatchAction(3, pcm, new byte[]{1}).run();
        pcm.onListen(null, sink);
        new DispatchAction(3, pcm, new byte[]{7, 8}).run();
        // Errors reach the sink with code -1, the message and the cause's text; an exception
        // without a message is reported by its class name, with null details.
        new DispatchAction(4, pcm, new IllegalStateException("mic", new RuntimeException("busy"))).run();
        new DispatchAction(4, pcm, new IllegalStateException()).run();
        EventSinkOwner state = new EventSinkOwner();
        state.onListen(null, sink);
        // The RECORD state reaches the listener as 1.
        new DispatchAction(5, state, RecordingState.RECORD).run();
        assertEquals("[success [7, 8], error -1 mic java.lang.RuntimeException: busy, "
                + "error -1 java.lang.IllegalStateException null, success 1]", sink.log.toString());
    }

    @Test
    public void recorderCallsAnswerThroughTheirCallback() {
        Calls calls = new Calls();
        // Kind 7 calls the given function with a success callback: a value passed to it ends as
        // success, and a throw becomes an error with code -1.
        ResultCallback callback = new ResultCallback(calls, 0);
        new DispatchAction(7, callback, (Function1) success -> ((Function1) success).invoke("later")).run();
        new DispatchAction(7, callback, (Function1) success -> {
            throw new IllegalStateException("bad");
        }).run();
        // Kind 8 runs the action and answers success with null.
        new DispatchAction(8, callback, (Action) () -> Unit.INSTANCE).run();
        assertEquals("[success later, error -1 bad null, success null]", calls.log.toString());

        BinaryMessenger messenger = new BinaryMessenger();
        AudioEncoderSettings changed = settings(AacProfile.AacLc, 16000, 1);
        changed.extras.put("sampleRate", 1);
        changed.extras.put("device", "mic");
        // The sample-rate extra does not override the settings' 16000, the device extra passes
        // through, and the channel count is sent as numChannels.
        new DispatchAction(9, new RecognizerSession(new MethodChannel(messenger, "rec")), changed).run();
        Map sent = (Map) messenger.sent.get(0).call.arguments;
        assertEquals("[16000, mic, 1]", Arrays.toString(new Object[]{sent.get("sampleRate"), sent.get("device"), sent.get("numChannels")}));

        final List<Object> seen = new ArrayList<>();
        CaptureEventReceiver receiver = (engine, event) -> seen.add(((CaptureFailure) event).error.getMessage());
        Context context = RuntimeEnvironment.getApplication();
        // Case 5 builds a stream capture engine that reports to the receiver.
        StreamCaptureEngine engine = (StreamCaptureEngine) new MultiCaseCallback(5, context, receiver).invoke(new RecorderConfig(false));
        // Case 3 reports the given error through the engine, and the receiver reads its message,
        // no mic.
        new MultiCaseCallback(3, engine, new CaptureFailure("start", null, null)).invoke(new RuntimeException("no mic"));
        assertEquals("[no mic]", seen.toString());
    }
}
