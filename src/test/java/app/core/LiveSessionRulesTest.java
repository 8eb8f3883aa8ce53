package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules LiveDiarizationSession.drainVad rests on, with the sherpa-onnx stand-in's models loaded. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionRulesTest {
    LiveDiarizationSession session;
    String model;

    @Before
    public void setUp() throws Exception {
        File file = File.createTempFile("model", ".onnx");
        Files.write(file.toPath(), new byte[]{1});
        model = file.getPath();
        Context context = RuntimeEnvironment.getApplication();
        NativeSpeechPlugin plugin = new NativeSpeechPlugin(context, new FlutterEngine(context));
        ModelConfig models = new ModelConfig(model, model, model, model, model, "", model);
        session = new LiveDiarizationSession(1, context, new SessionConfig(60, 0, 0, 0.5f, 0.5f, false, 1, models),
                new Callback(plugin, 10));
        new SpeechModelLoader(session, 1).run();
        assertTrue(session.recognizerReady);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** (hz, seconds, amplitude) triples at 16 kHz; amplitude 0 is silence. */
    static float[] signal(double... spec) {
        List<Float> out = new ArrayList<>();
        for (int p = 0; p < spec.length; p += 3) {
            long n = Math.round(spec[p + 1] * 16000);
            for (int i = 0; i < n; i++) out.add((float) (spec[p + 2] * Math.sin(2 * Math.PI * spec[p] * i / 16000)));
        }
        float[] x = new float[out.size()];
        for (int i = 0; i < x.length; i++) x[i] = out.get(i);
        return x;
    }

    @Test
    public void longSegmentsAreCutAtTheQuietestWindowOfTheSecondHalf() {
        // A VAD that lets 20 s of speech through as one segment.
        Vad vad = new Vad(null, new VadModelConfig(new SileroVadModelConfig(model, 0.5f, 0.4f, 0.25f, 512, 30f),
                null, 16000, 1, "cpu", false, 34, null), 1, null);
        float[] x = signal(220, 20, 0.3, 0, 1, 0);
        // A 20 ms pause at the 100th window of the first search (64000 + 100 * 320).
        java.util.Arrays.fill(x, 96000, 96320, 0f);
        vad.acceptWaveform(x);
        session.drainVad(vad);
        ArrayList<RawSegment> s = session.segments;
        assertEquals(0L, s.get(0).start);
        assertEquals(96160L, s.get(0).end);
        assertEquals(96160L, s.get(1).start);
        for (int i = 0; i < s.size(); i++) {
            long len = s.get(i).end - s.get(i).start;
            assertTrue(len <= 128000);
            if (i < s.size() - 1) {
                assertTrue(len >= 64000);
                assertEquals(s.get(i).end, s.get(i + 1).start);
            }
        }
        assertEquals(320000L, s.get(s.size() - 1).end);
    }

    @Test
    public void speakersTextAndIds() {
        Vad vad = session.vad;
        vad.acceptWaveform(signal(
                // Whole 512-sample windows: A, 2.048 s: speaker 0.
                220, 2.048, 0.3, 0, 1.024, 0,
                // B, 0.8 s, too short for a new speaker: the closest one, 0.
                1760, 0.8, 0.3, 0, 1.024, 0,
                // Faint speech with a pause: no word in either half second, so skipped.
                220, 0.256, 0.0175, 0, 0.352, 0, 220, 0.256, 0.0175, 0, 1.024, 0,
                // B, long and far from A: new speaker 1.
                1760, 2.048, 0.3, 0, 1.024, 0,
                // A again: over mergeThreshold, speaker 0, its centroid pulled.
                220, 2.048, 0.3, 0, 1.024, 0));
        session.drainVad(vad);
        ArrayList<RawSegment> s = session.segments;
        int[] speakers = new int[s.size()];
        int[] ids = new int[s.size()];
        for (int i = 0; i < s.size(); i++) {
            speakers[i] = s.get(i).speaker;
            ids[i] = s.get(i).id;
            assertFalse(s.get(i).text.isEmpty());
        }
        assertArrayEquals(new int[]{0, 0, 1, 0}, speakers);
        assertArrayEquals(new int[]{0, 1, 2, 3}, ids);
        assertEquals(4, session.segmentCount);
        // Weights: A's seconds twice (B's 0.8 s moves nothing); B's seconds.
        assertEquals(4.096f, session.speakerBank.weights.get(0), 1e-4f);
        assertEquals(2.048f, session.speakerBank.weights.get(1), 1e-4f);
        float[] a = ClusterUtil.l2Normalize(s.get(0).embedding);
        float[] centroid = session.speakerBank.centroids.get(0);
        for (int k = 0; k < a.length; k++) assertEquals(4.096f * a[k], centroid[k], 1e-3f);
        // Text that is no speech is filtered the same way.
        Pattern filter = (Pattern) LiveDiarizationSession.hallucinationFilter.pattern;
        assertTrue(filter.matcher("[Music]").matches());
        assertTrue(filter.matcher(" ... ").matches());
        assertFalse(filter.matcher("low mid").matches());
    }
}
