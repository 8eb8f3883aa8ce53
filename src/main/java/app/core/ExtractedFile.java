/*
 * A file written by extraction: its absolute path, size in bytes and SHA-256 as lowercase hex.
 */
package app.core;

public final class ExtractedFile {
    public final String path;
    public final long size;
    public final String sha256;

    public ExtractedFile(String path, long size, String sha256) {
        this.path = path;
        this.size = size;
        this.sha256 = sha256;
    }
}
