/*
 * The byte stream of a tar archive, read from the counting stream of the archive file. The tar
 * reader takes headers and padding from it, and the extraction loop the entry data.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class ArchiveStream extends FilterInputStream {
    public ArchiveStream(InputStream in) {
        super(in);
    }
}
