/*
 * Reports progress; the kind chosen at construction selects how. Kind 0 (target: the
 * NativeSpeechPlugin, payload: the archive File) sends an "extract" event with the archive's path,
 * the bytes read so far, the archive's size and their ratio. Kind 1 hands the count done to a
 * function of the full speaker pass (its answer, 0 to go on, is not used here).
 */
package app.core;

import java.io.File;
import java.util.function.IntUnaryOperator;

public final class ProgressCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ProgressCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public ProgressCallback(IntUnaryOperator onProgress) {
        this(1, onProgress, null);
    }

    public final void update(long position, long size) {
        NativeSpeechPlugin plugin = (NativeSpeechPlugin) this.target;
        plugin.emit(MapBuilder.mapOf(
                new KeyValue("type", "extract"),
                new KeyValue("archive", ((File) this.payload).getPath()),
                new KeyValue("bytes", position),
                new KeyValue("total", size),
                new KeyValue("progress", size > 0 ? (double) position / size : 1.0)));
    }

    public final void report(int done, int total) {
        ((IntUnaryOperator) this.target).applyAsInt(done);
    }
}
