package app.core;

/** A PCM buffer waiting for an encoder input buffer; last marks the end of the stream. */
public final class PendingItem {
    public final byte[] data;
    public final long timeUs;
    public final boolean last;

    public PendingItem(byte[] data, long timeUs, boolean last) {
        this.data = data;
        this.timeUs = timeUs;
        this.last = last;
    }
}
