package app.core;

import java.io.RandomAccessFile;

/** Raw 16-bit PCM to a file (file set) or to a stream (no path); index is -1 before the first write. */
public final class RawFileSink implements AudioSink {
    public String path;
    public int index;
    public RandomAccessFile file;
}
