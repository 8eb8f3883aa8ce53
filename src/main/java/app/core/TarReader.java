/*
 * Reads tar headers (512-byte blocks) from a stream. nextEntry reads one header and returns its
 * entry, or null at the end of the archive (a zero block or the end of the stream); the caller
 * then consumes the entry's data and its padding to the next 512-byte block before calling it
 * again.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class TarReader {
    public final InputStream input;

    public TarReader(InputStream input) {
        this.input = input;
    }

    public final TarEntry nextEntry() throws IOException {
        byte[] header = new byte[512];
        int first = input.read(header, 0, 512);
        if (first < 0) return null;
        if (first < 512) readFully(header, first);
        boolean zero = true;
        for (byte b : header) {
            if (b != 0) {
                zero = false;
                break;
            }
        }
        if (zero) return null;
        String name = field(header, 0, 100);
        // A ustar header may hold the leading part of a long name in its prefix field.
        if (field(header, 257, 5).equals("ustar")) {
            String prefix = field(header, 345, 155);
            if (!prefix.isEmpty()) name = prefix + "/" + name;
        }
        String octal = field(header, 124, 12).trim();
        long size = 0L;
        for (int i = 0; i < octal.length(); i++) {
            char c = octal.charAt(i);
            if (c < '0' || c > '7') throw new IOException("Bad size in tar header of " + name);
            size = size * 8 + (c - '0');
        }
        byte type = header[156];
        return new TarEntry(name, size, type == '0' || type == 0);
    }

    public final void readFully(byte[] buffer) throws IOException {
        readFully(buffer, 0);
    }

    private void readFully(byte[] buffer, int offset) throws IOException {
        while (offset < buffer.length) {
            int n = input.read(buffer, offset, buffer.length - offset);
            if (n < 0) throw new EOFException("Truncated archive");
            offset += n;
        }
    }

    // The text of a NUL-terminated header field.
    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) end++;
        return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }
}
