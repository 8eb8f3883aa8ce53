/*
 * The most recent 160000 float samples (10 s at 16 kHz) of a session, written circularly: sample
 * number n sits at index n % 160000, and count is the number of samples ever written.
 */
package app.core;

public final class SessionLog {
    public final Object samples = new float[160000];
    public long count;
}
