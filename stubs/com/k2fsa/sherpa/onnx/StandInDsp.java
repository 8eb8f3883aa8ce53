/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves:
 * the plain signal measures the stand-in classes share in place of the engine's neural models.
 */
package com.k2fsa.sherpa.onnx;

import java.io.File;

final class StandInDsp {
    /** Frame length of the energy and spectrum measures, in samples. */
    static final int FRAME = 512;
    /** Bands of the speaker vector, log-spaced from LOW_HZ up to half the sample rate. */
    static final int BANDS = 16;
    static final double LOW_HZ = 60.0;
    /** RMS at which the speech probability is one half (about -40 dBFS). */
    static final double REFERENCE_RMS = 0.01;

    private StandInDsp() {
    }

    /** A model that is not an existing file fails to load, as the engine does. */
    static void requireFile(String path, String what) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            throw new IllegalArgumentException(what + " not found: " + path);
        }
    }

    /** A speech probability from the RMS energy of x[from, to): rms / (rms + REFERENCE_RMS). */
    static float speechProbability(float[] x, int from, int to) {
        if (to <= from) return 0f;
        double sum = 0;
        for (int i = from; i < to; i++) sum += (double) x[i] * x[i];
        double rms = Math.sqrt(sum / (to - from));
        return (float) (rms / (rms + REFERENCE_RMS));
    }

    /** Pitch in Hz estimated from the zero-crossing rate of x[from, to). */
    static float pitch(float[] x, int from, int to, int sampleRate) {
        if (to - from < 2) return 0f;
        int crossings = 0;
        for (int i = from + 1; i < to; i++) {
            if ((x[i - 1] >= 0f) != (x[i] >= 0f)) crossings++;
        }
        return (float) crossings * sampleRate / (2f * (to - from - 1));
    }

    /**
     * Speaker vector of x[from, to): the square roots of the share of spectral power in each band
     * (Hann-windowed FFT frames), so the vector has unit length. A signal with no power has no
     * spectral shape and gets the flat vector.
     */
    static float[] embed(float[] x, int from, int to, int sampleRate) {
        double[] bands = new double[BANDS];
        double[] re = new double[FRAME];
        double[] im = new double[FRAME];
        double top = Math.log(sampleRate / 2.0 / LOW_HZ);
        for (int p = from; p < to; p += FRAME) {
            for (int i = 0; i < FRAME; i++) {
                float s = p + i < to ? x[p + i] : 0f;
                re[i] = s * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / FRAME));
                im[i] = 0;
            }
            fft(re, im);
            for (int k = 1; k < FRAME / 2; k++) {
                double f = (double) k * sampleRate / FRAME;
                if (f < LOW_HZ) continue;
                int b = (int) (BANDS * Math.log(f / LOW_HZ) / top);
                bands[Math.min(b, BANDS - 1)] += re[k] * re[k] + im[k] * im[k];
            }
        }
        double total = 0;
        for (double e : bands) total += e;
        float[] v = new float[BANDS];
        for (int b = 0; b < BANDS; b++) {
            v[b] = (float) Math.sqrt(total > 0 ? bands[b] / total : 1.0 / BANDS);
        }
        return v;
    }

    /** Cosine similarity; 0 when either vector has no length. */
    static float cosine(float[] a, float[] b) {
        double dot = 0, na = 0, nb = 0;
        for (int i = 0; i < a.length; i++) {
            dot += (double) a[i] * b[i];
            na += (double) a[i] * a[i];
            nb += (double) b[i] * b[i];
        }
        return na == 0 || nb == 0 ? 0f : (float) (dot / Math.sqrt(na * nb));
    }

    /** In-place iterative radix-2 FFT; the length is a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double c = Math.cos(ang * k), s = Math.sin(ang * k);
                    int a = i + k, b = a + len / 2;
                    double tr = re[b] * c - im[b] * s, ti = re[b] * s + im[b] * c;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
    }

    /** A growable sample buffer, shared by the streams and the VAD. */
    static final class Samples {
        float[] data = new float[0];
        int size;

        void append(float[] x, int from, int to) {
            int n = to - from;
            if (size + n > data.length) data = java.util.Arrays.copyOf(data, Math.max(size + n, data.length * 2));
            System.arraycopy(x, from, data, size, n);
            size += n;
        }
    }
}
