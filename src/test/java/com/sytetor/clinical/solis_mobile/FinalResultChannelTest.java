package com.sytetor.clinical.solis_mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Job 14: the final speaker pass, through the speech channels, on every path it can take. */
@RunWith(RobolectricTestRunner.class)
public class FinalResultChannelTest {
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Object[] reply = new Object[1];

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Object call(BinaryMessenger messenger, String method, Object args) throws InterruptedException {
        reply[0] = reply;
        messenger.send("com.sytetor.clinical/speech", new MethodCall(method, args), new MethodChannel.Result() {
            @Override public void success(Object result) { reply[0] = result; }
            @Override public void error(String code, String message, Object details) { reply[0] = code; }
            @Override public void notImplemented() { reply[0] = "notImplemented"; }
        });
        until(() -> reply[0] != reply);
        return reply[0];
    }

    @Test
    public void twoVoicesTakingTurnsEndWithTheSameTwoSpeakersOnEveryPath() throws Exception {
        BinaryMessenger messenger = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getFlutterEngine().getDartExecutor().getBinaryMessenger();
        messenger.listen("com.sytetor.clinical/speech/events", null, new EventChannel.EventSink() {
            @SuppressWarnings("unchecked")
            @Override public void success(Object event) { events.add((Map<String, Object>) event); }
            @Override public void error(String code, String message, Object details) { }
            @Override public void endOfStream() { }
        });
        File dir = Files.createTempDirectory("final-pass").toFile();
        String model = new File(dir, "model.onnx").getPath();
        Files.write(new File(model).toPath(), new byte[]{1});

        // Low and high voice, 1.6 s each, taking turns with 0.6 s pauses.
        double[] spec = {220, 1.6, 0, 0.6, 880, 1.6, 0, 0.6, 220, 1.6, 0, 0.6, 880, 1.6, 0, 1.0};
        List<Short> list = new ArrayList<>();
        for (int p = 0; p < spec.length; p += 2) {
            for (int i = 0; i < Math.round(spec[p + 1] * 16000); i++) {
                list.add((short) (0.3 * 32767 * Math.sin(2 * Math.PI * spec[p] * i / 16000)));
            }
        }
        short[] pcm = new short[list.size()];
        for (int i = 0; i < pcm.length; i++) pcm[i] = list.get(i);

        String[][] paths = {{model, "pyannote"}, {"", "recluster"}, {new File(dir, "absent.onnx").getPath(), "recluster"}};
        for (String[] path : paths) {
            events.clear();
            int[] pos = {0};
            ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    int n = Math.min(size, pcm.length - pos[0]);
                    System.arraycopy(pcm, pos[0], data, offset, n);
                    pos[0] += n;
                    return n;
                }
            });
            Map<String, Object> args = new HashMap<>();
            for (String k : new String[]{"moonshineEncoderPath", "moonshineDecoderPath", "tokensPath", "vadModelPath", "speakerModelPath"}) {
                args.put(k, model);
            }
            args.put("segmentationModelPath", path[0]);
            call(messenger, "start", args);
            until(() -> events.stream().filter(e -> "segment".equals(e.get("type"))).count() == 4);
            Map<String, Object> stop = new HashMap<>();
            stop.put("online", false);
            Map result = (Map) call(messenger, "stop", stop);

            assertEquals(path[0], path[1], result.get("method"));
            int[] speakers = new int[4];
            List segments = (List) result.get("segments");
            for (int i = 0; i < 4; i++) speakers[i] = (Integer) ((Map) segments.get(i)).get("speakerIndex");
            assertArrayEquals(path[0], new int[]{0, 1, 0, 1}, speakers);

            List<Object> progress = new ArrayList<>();
            List<Object> errors = new ArrayList<>();
            for (Map<String, Object> e : events) {
                if ("finalizing".equals(e.get("status"))) progress.add(e.get("progress"));
                if ("error".equals(e.get("type"))) errors.add(e.get("code") + ":" + e.get("fatal"));
            }
            if (path[1].equals("pyannote")) {
                // Rising, at most 0.95 while the pass runs, then 1.0 once it is merged.
                assertTrue(progress.toString(), progress.size() >= 3);
                for (int i = 1; i < progress.size() - 1; i++) {
                    assertTrue(progress.toString(), (double) progress.get(i) > (double) progress.get(i - 1));
                    assertTrue(progress.toString(), (double) progress.get(i) <= 0.95);
                }
                assertEquals(1.0, progress.get(progress.size() - 1));
            } else {
                assertTrue(progress.toString(), progress.isEmpty());
            }
            assertEquals(path[0].endsWith("absent.onnx") ? List.of("diarization_failed:false") : List.of(), errors);
        }
    }
}
