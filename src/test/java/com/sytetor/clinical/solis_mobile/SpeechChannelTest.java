/*
 * Drives the "com.sytetor.clinical/speech" method channel of a Robolectric-built MainActivity and
 * collects everything sent on its "/events" channel into events. ShadowAudioRecord plays synthetic
 * PCM that mic supplies. start replies with a session id while capture and recognition carry on in
 * the background, so tests poll with until. until sleeps and idles the main looper so that replies
 * and events get delivered. Every model path points at the same one-byte file, and tests judge
 * behaviour only by events, replies and the reads counter. tearDown cancels any session and clears
 * the audio source. The extractModels tests build ustar archives in memory and check the written
 * files, hashes and errors.
 */
package com.sytetor.clinical.solis_mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** The speech channels as MainActivity registers them, the microphone played by ShadowAudioRecord. */
@RunWith(RobolectricTestRunner.class)
public class SpeechChannelTest {
    static final String SPEECH = "com.sytetor.clinical/speech";

    BinaryMessenger messenger;
    /**
     * Every event map the sink receives, in arrival order; of and awaitEvent filter it by its
     * "type" key.
     */
    final List<Map<String, Object>> events = new ArrayList<>();
    /**
     * Counts every read the fake microphone serves, including empty ones after the PCM runs out,
     * so a test can tell whether the capture loop is still reading.
     */
    final AtomicInteger reads = new AtomicInteger();
    File tmp;
    String model;

    @Before
    public void setUp() throws Exception {
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Subscribes to the event channel; error callbacks are dropped, so failures are checked
        // only through "error"-type event maps.
        messenger.listen(SPEECH + "/events", null, new EventChannel.EventSink() {
            @SuppressWarnings("unchecked")
            @Override public void success(Object event) { events.add((Map<String, Object>) event); }
            @Override public void error(String code, String message, Object details) { }
        });
        // A temporary directory per test; model is an existing one-byte file that every model key
        // points at unless a test overrides it.
        tmp = Files.createTempDirectory("speech").toFile();
        model = new File(tmp, "model.onnx").getPath();
        Files.write(new File(model).toPath(), new byte[]{1});
    }

    @After
    public void tearDown() throws Exception {
        // Awaiting cancel before clearing the source means no session is left reading into the
        // next test's microphone.
        await(call("cancel", null));
        ShadowAudioRecord.clearSource();
    }

    static final class Reply implements MethodChannel.Result {
        volatile boolean done;
        /**
         * Only done is volatile; each callback writes it last, so a reader that sees done true
         * also sees value, code and message.
         */
        Object value;
        String code, message;

        @Override public void success(Object result) { value = result; done = true; }
        @Override public void error(String c, String m, Object d) { code = c; message = m; done = true; }
        @Override public void notImplemented() { code = "notImplemented"; done = true; }
    }

    Reply call(String method, Object args) {
        Reply reply = new Reply();
        messenger.send(SPEECH, new MethodCall(method, args), reply);
        return reply;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep then an idle, about 10 s. The sleep comes first to
        // give background threads time before queued events are delivered.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static Reply await(Reply reply) throws InterruptedException {
        until(() -> reply.done);
        return reply;
    }

    List<Map<String, Object>> of(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : events) if (type.equals(e.get("type"))) out.add(e);
        return out;
    }

    Map<String, Object> awaitEvent(String type, Predicate<Map<String, Object>> test) throws InterruptedException {
        // A one-slot array so the lambda can store its find; each round rescans all events of the
        // type and keeps the last one that matches.
        Map<String, Object>[] found = new Map[1];
        until(() -> {
            for (Map<String, Object> e : of(type)) if (test.test(e)) found[0] = e;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The extra pairs go in after the five defaults, so startArgs("vadModelPath", p) replaces just
     * that one path.
     */
    Map<String, Object> startArgs(Object... extra) {
        Map<String, Object> a = new HashMap<>();
        for (String k : new String[]{"moonshineEncoderPath", "moonshineDecoderPath", "tokensPath", "vadModelPath", "speakerModelPath"}) {
            a.put(k, model);
        }
        for (int i = 0; i < extra.length; i += 2) a.put((String) extra[i], extra[i + 1]);
        return a;
    }

    /** 16-bit PCM of (hz, seconds) pairs at 16 kHz, amplitude 0.3; hz 0 is silence. */
    static short[] tones(double... spec) {
        List<Short> pcm = new ArrayList<>();
        for (int p = 0; p < spec.length; p += 2) {
            // Each pair gives round(seconds × 16000) samples, so (220, 1.6) is 25600 samples of a
            // 220 Hz sine peaking near 9830; hz 0 gives sin(0), pure zeros.
            int count = (int) Math.round(spec[p + 1] * 16000);
            for (int i = 0; i < count; i++) pcm.add((short) (0.3 * 32767 * Math.sin(2 * Math.PI * spec[p] * i / 16000)));
        }
        short[] out = new short[pcm.size()];
        for (int i = 0; i < out.length; i++) out[i] = pcm.get(i);
        return out;
    }

    /** The microphone plays pcm as fast as it is read; then it delivers nothing, or fails with -1. */
    void mic(short[] pcm, boolean failAfter) {
        // The read position lives in a one-element array so the anonymous source can advance it;
        // each mic call starts its own at 0.
        int[] pos = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                // Once the PCM is spent, each read sleeps 5 ms and returns -3 when failAfter is
                // set, else 0, so an idle loop keeps counting reads slowly rather than spinning.
                if (pos[0] >= pcm.length) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return failAfter ? -3 : 0;
                }
                // Serves at most the requested size, so a 1024-sample read at position 25000 of
                // 25600 returns 600.
                int n = Math.min(size, pcm.length - pos[0]);
                System.arraycopy(pcm, pos[0], data, offset, n);
                pos[0] += n;
                return n;
            }
        });
    }

    @Test
    public void startSendsStartListeningLevelSegmentAndPartialEvents() throws Exception {
        // 1.6 s at 220 Hz, 0.6 s silence, 1.6 s at 880 Hz, then 1.0 s silence: two segments, the
        // second starting at 1.6 + 0.6 = 2.2 s.
        mic(tones(220, 1.6, 0, 0.6, 880, 1.6, 0, 1.0), false);
        Object id = await(call("start", startArgs("highQuality", true))).value;
        // The first session answers id 1, while segment ids start at 0, so segment id 1 is the
        // second voice.
        assertEquals(1, id);
        Map<String, Object> second = awaitEvent("segment", e -> ((Map) e.get("segment")).get("id").equals(1));
        Map<String, Object> start = of("start").get(0);
        assertEquals(16000, start.get("sampleRate"));
        assertTrue(start.get("loadMs") instanceof Integer);
        assertEquals("listening", of("status").get(0).get("status"));
        assertFalse(of("level").isEmpty());
        Map first = (Map) of("segment").get(0).get("segment");
        assertEquals(Arrays.asList(0, "low low low", 0.0, 1.6), Arrays.asList(first.get("speakerIndex"), first.get("text"), first.get("start"), first.get("end")));
        Map seg = (Map) second.get("segment");
        assertEquals(1, seg.get("speakerIndex"));
        assertEquals("high high high", seg.get("text"));
        assertEquals(2.2, (double) seg.get("start"), 0.05);
        assertEquals(id, second.get("sessionId"));
        // highQuality: the open segment is re-recognized while it lasts.
        assertTrue(of("partial").stream().anyMatch(e -> String.valueOf(e.get("text")).startsWith("low")));
    }

    @Test
    public void pauseHoldsTheCaptureLoopUntilResume() throws Exception {
        // With no PCM, every read returns 0 after 5 ms, so reads climb steadily while capture
        // runs. After pause a 100 ms grace passes, then the count must stay flat for 400 ms.
        mic(new short[0], false);
        await(call("start", startArgs()));
        until(() -> reads.get() > 3);
        assertEquals(true, await(call("pause", null)).value);
        Thread.sleep(100);
        int held = reads.get();
        Thread.sleep(400);
        assertEquals(held, reads.get());
        assertEquals(true, await(call("resume", null)).value);
        until(() -> reads.get() > held + 3);
    }

    @Test
    public void snapshotAnswersTheLiveResult() throws Exception {
        mic(tones(220, 1.6, 0, 1.0), false);
        await(call("start", startArgs()));
        awaitEvent("segment", e -> true);
        Map result = (Map) await(call("snapshot", null)).value;
        // A snapshot taken while the session runs reports method "online" with the segments so
        // far.
        assertEquals("online", result.get("method"));
        assertEquals(1, result.get("numSpeakers"));
        assertEquals("low low low", ((Map) ((List) result.get("segments")).get(0)).get("text"));
    }

    /** The final pass on each path: two voices taking turns end with the same two speakers, then final, stopped, end. */
    @Test
    public void stopGivesTwoVoicesTheSameTwoSpeakersOnEveryPath() throws Exception {
        // Four alternating 1.6 s turns with 0.6 s gaps and a 1.0 s tail: 4 × 1.6 + 3 × 0.6 + 1.0 =
        // 9.2 s, the durationSec expected below.
        short[] pcm = tones(220, 1.6, 0, 0.6, 880, 1.6, 0, 0.6, 220, 1.6, 0, 0.6, 880, 1.6, 0, 1.0);
        String absent = new File(tmp, "absent.onnx").getPath();
        // The segmentation path is an existing file, empty, or absent. The existing file gives
        // "pyannote" and the other two give "recluster"; the absent one also sends a non-fatal
        // diarization_failed error.
        for (String seg : new String[]{model, "", absent}) {
            events.clear();
            mic(pcm, false);
            await(call("start", startArgs("segmentationModelPath", seg)));
            // Stopping only after segment id 3, the fourth turn, ensures every turn is in the
            // final result.
            awaitEvent("segment", e -> ((Map) e.get("segment")).get("id").equals(3));
            Map<String, Object> args = new HashMap<>();
            args.put("online", false);
            Map result = (Map) await(call("stop", args)).value;
            String method = seg.equals(model) ? "pyannote" : "recluster";
            assertEquals(seg, method, result.get("method"));
            List segments = (List) result.get("segments");
            int[] speakers = new int[segments.size()];
            for (int i = 0; i < speakers.length; i++) speakers[i] = (Integer) ((Map) segments.get(i)).get("speakerIndex");
            assertArrayEquals(seg, new int[]{0, 1, 0, 1}, speakers);
            assertEquals(9.2, (double) result.get("durationSec"), 0.01);
            List<Object> tail = new ArrayList<>();
            // The last three events must be final, the stopped status and end, in that order;
            // events without a status read as "null".
            for (Map<String, Object> e : events.subList(events.size() - 3, events.size())) tail.add(e.get("type") + ":" + e.get("status"));
            assertEquals(Arrays.asList("final:null", "status:stopped", "end:null"), tail);
            assertEquals(method, of("final").get(0).get("method"));
            // After stop, snapshot answers null.
            assertNull(await(call("snapshot", null)).value);

            List<Object> progress = new ArrayList<>();
            for (Map<String, Object> e : of("status")) if ("finalizing".equals(e.get("status"))) progress.add(e.get("progress"));
            List<Object> errors = new ArrayList<>();
            for (Map<String, Object> e : of("error")) errors.add(e.get("code") + ":" + e.get("fatal"));
            if (method.equals("pyannote")) {
                // Rising, at most 0.95 while the pass runs, then 1.0 once it is merged.
                assertTrue(progress.toString(), progress.size() >= 3);
                // Checks only the interior values against the previous one and the 0.95 cap; the
                // last value is checked separately to be exactly 1.0.
                for (int i = 1; i < progress.size() - 1; i++) {
                    assertTrue(progress.toString(), (double) progress.get(i) > (double) progress.get(i - 1));
                    assertTrue(progress.toString(), (double) progress.get(i) <= 0.95);
                }
                assertEquals(1.0, progress.get(progress.size() - 1));
            } else {
                assertTrue(progress.toString(), progress.isEmpty());
            }
            assertEquals(seg.equals(absent) ? List.of("diarization_failed:false") : List.of(), errors);
        }
    }

    @Test
    public void cancelEndsCaptureAndNothingFollows() throws Exception {
        // 2.1 s of audio; after 300 ms more than 20 reads show capture running. After cancel and
        // one idle, both counts must stay unchanged for 300 ms.
        mic(tones(220, 1.6, 0, 0.5), false);
        await(call("start", startArgs()));
        Thread.sleep(300);
        assertTrue(reads.get() > 20);
        await(call("cancel", null));
        // Events sent before cancel are delivered; none follow.
        shadowOf(Looper.getMainLooper()).idle();
        int count = events.size();
        int readCount = reads.get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, events.size());
        assertEquals(readCount, reads.get());
    }

    @Test
    public void missingModelAndFailingMicrophoneAreFatalErrors() throws Exception {
        mic(new short[0], false);
        // An absent VAD model gives a fatal model_load_failed error and a "failed" status, after
        // which reads stop.
        await(call("start", startArgs("vadModelPath", new File(tmp, "absent.onnx").getPath())));
        Map<String, Object> error = awaitEvent("error", e -> true);
        assertEquals(Arrays.asList("model_load_failed", true), Arrays.asList(error.get("code"), error.get("fatal")));
        awaitEvent("status", e -> "failed".equals(e.get("status")));
        // The failed session captures no more.
        Thread.sleep(100);
        int held = reads.get();
        Thread.sleep(200);
        assertEquals(held, reads.get());

        // After 0.5 s of tone the microphone returns -3, which must surface as a fatal
        // mic_read_failed error whose message contains "-3".
        mic(tones(220, 0.5), true);
        await(call("start", startArgs()));
        error = awaitEvent("error", e -> "mic_read_failed".equals(e.get("code")));
        assertEquals(true, error.get("fatal"));
        assertTrue(String.valueOf(error.get("message")).contains("-3"));
    }

    // ── extractModels ──

    /** A ustar archive of (name, content) pairs; a name ending in "/" is a directory. */
    static byte[] tar(String... entries) {
        // Each entry is a 512-byte header followed by data padded to 512 bytes. The name goes at
        // offset 0, the size as 11 octal digits at 124, the type ('5' directory, '0' file) at 156
        // and "ustar" at 257. Two zero blocks close the archive.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < entries.length; i += 2) {
            byte[] data = entries[i + 1].getBytes(StandardCharsets.UTF_8);
            byte[] h = new byte[512];
            byte[] name = entries[i].getBytes(StandardCharsets.UTF_8);
            System.arraycopy(name, 0, h, 0, name.length);
            byte[] size = String.format("%011o", data.length).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(size, 0, h, 124, 11);
            h[156] = (byte) (entries[i].endsWith("/") ? '5' : '0');
            System.arraycopy("ustar".getBytes(StandardCharsets.US_ASCII), 0, h, 257, 5);
            out.write(h, 0, 512);
            out.write(data, 0, data.length);
            // (512 − len % 512) % 512 pads "model weights" (13 bytes) with 499 zeros, and an empty
            // entry with none.
            out.write(new byte[(512 - data.length % 512) % 512], 0, (512 - data.length % 512) % 512);
        }
        out.write(new byte[1024], 0, 1024);
        return out.toByteArray();
    }

    Reply extract(byte[] archive, File dir, String... files) throws Exception {
        File file = new File(tmp, "models.tar");
        Files.write(file.toPath(), archive);
        Map<String, Object> map = new HashMap<>();
        // files alternates an archive entry name with the destination file name it is written to.
        for (int i = 0; i < files.length; i += 2) map.put(files[i], files[i + 1]);
        Map<String, Object> args = new HashMap<>();
        args.put("archive", file.getPath());
        args.put("dir", dir.getPath());
        args.put("files", map);
        return await(call("extractModels", args));
    }

    @Test
    public void extractModelsWritesTheNamedFilesWithSizeAndSha256() throws Exception {
        String onnx = "model weights";
        // The entry is stored as "./models/a.onnx" yet requested as "models/a.onnx" and still
        // found; the directory entry is not in the result, which has just the two requested files.
        byte[] archive = tar("models/", "", "./models/a.onnx", onnx, "models/tokens.txt", "a 1\nb 2\n");
        File dir = new File(tmp, "out");
        Map result = (Map) extract(archive, dir, "models/a.onnx", "model.onnx", "models/tokens.txt", "tokens.txt").value;
        assertEquals(2, result.size());
        Map a = (Map) result.get("model.onnx");
        assertEquals(new File(dir, "model.onnx").getAbsolutePath(), a.get("path"));
        // size comes back as a Long and sha256 as 64 lowercase hex digits of the content's digest.
        assertEquals((long) onnx.length(), a.get("size"));
        String sha = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(onnx.getBytes(StandardCharsets.UTF_8))));
        assertEquals(sha, a.get("sha256"));
        assertEquals("a 1\nb 2\n", new String(Files.readAllBytes(new File(dir, "tokens.txt").toPath()), StandardCharsets.UTF_8));
        // The last extract progress event reports bytes equal to total, both the archive's length.
        Map<String, Object> last = of("extract").get(of("extract").size() - 1);
        assertEquals(Arrays.asList((long) archive.length, (long) archive.length), Arrays.asList(last.get("bytes"), last.get("total")));
    }

    @Test
    public void extractModelsFailsOnBadNamesMissingEntriesAndTruncationAndReplacesOnlyWholeFiles() throws Exception {
        byte[] archive = tar("models/a.onnx", "new weights");
        File dir = new File(tmp, "out");
        // Every bad destination name fails with io_error and a "Bad destination name" message
        // before the output directory is even created.
        for (String bad : new String[]{"a/b", "a\\b", ".", "..", ""}) {
            Reply r = extract(archive, dir, "models/a.onnx", bad);
            assertEquals("io_error", r.code);
            assertTrue(r.message, r.message.startsWith("Bad destination name"));
            assertFalse(dir.exists());
        }
        // A requested entry absent from the archive fails, naming its destination "b.onnx".
        Reply missing = extract(archive, dir, "models/a.onnx", "a.onnx", "models/b.onnx", "b.onnx");
        assertEquals(Arrays.asList("io_error", "Archive is missing: b.onnx"), Arrays.asList(missing.code, missing.message));

        File target = new File(dir, "a.onnx");
        Files.write(target.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // The whole archive is 512 header + 512 data + 1024 end bytes. Cutting it to 520 leaves 8
        // of the 11 data bytes, and 300 cuts inside the header; both fail and "old" survives.
        assertEquals("io_error", extract(Arrays.copyOf(archive, 520), dir, "models/a.onnx", "a.onnx").code);
        assertEquals("io_error", extract(Arrays.copyOf(archive, 300), dir, "models/a.onnx", "a.onnx").code);
        assertEquals("old", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        // The complete archive then overwrites the file with the 11 bytes of "new weights".
        assertEquals(11L, ((Map) ((Map) extract(archive, dir, "models/a.onnx", "a.onnx").value).get("a.onnx")).get("size"));
        assertEquals("new weights", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }
}
