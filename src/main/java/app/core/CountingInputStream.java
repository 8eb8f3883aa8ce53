/*
 * Passes reads through and counts the bytes read in count.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends FilterInputStream {
    /**
     * Only the read methods add to this, so bytes passed over by skip() are not counted.
     */
    public long count;

    public CountingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // The end-of-stream value -1 is not counted.
        if (b >= 0) count++;
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // Only positive results are added, so -1 at end of stream and zero-length reads leave
        // count unchanged.
        if (n > 0) count += n;
        return n;
    }
}
