/*
 * One tar header: the entry's full name (prefix included), its data size in bytes and whether it is
 * a regular file (directories, links and extended headers are not).
 */
package app.core;

public final class TarEntry {
    public final String name;
    public final long size;
    public final boolean isFile;

    public TarEntry(String name, long size, boolean isFile) {
        this.name = name;
        this.size = size;
        this.isFile = isFile;
    }
}
