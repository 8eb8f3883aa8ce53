/*
 * Runs one of two actions chosen by kind. Kind 0 forwards an error code, message and details to a
 * Flutter MethodChannel result. Any other kind pulls selected file entries out of a tar stream
 * into a directory. Each matched entry is written to a temporary file while being hashed with
 * SHA-256, then renamed into place, with progress reported as bytes of the archive file are
 * consumed. The result maps each destination name to its path, size and hex digest, and the action
 * fails when any expected destination never appeared.
 */
package app.core;

import kotlin.Unit;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ArchiveExtractTask implements Action {
    /**
     * How the four objects are read depends on kind: for 0 they are the ResultCallback, error
     * code, message and details; otherwise they are the archive File, target directory,
     * entry-to-destination Map and the NativeSpeechPlugin.
     */
    public ArchiveExtractTask(Object source, Object target, Serializable payload, Object context, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.payload = payload;
        this.context = context;
    }

    public final int kind;
    public final Object source;
    public final Object target;
    public final Object payload;
    public final Object context;

    @Override
    public final Object run() {
        try {
            switch (kind) {
                case 0: {
                    ResultCallback callback = (ResultCallback) this.source;
                    String errorCode = (String) this.target;
                    String errorMessage = (String) this.payload;
                    Object errorDetails = this.context;
                    callback.result.error(errorCode, errorMessage, errorDetails);
                    return Unit.INSTANCE;
                }
                default: {
                    File archive = (File) this.source;
                    File dir = (File) this.target;
                    // Keys are the archive entry names being sought; values are the file names to
                    // create inside dir.
                    Map destinations = (Map) this.payload;
                    NativeSpeechPlugin plugin = (NativeSpeechPlugin) this.context;
                    ProgressCallback progress = new ProgressCallback(0, plugin, archive);

                    // Destination names must be plain file names inside dir
                    for (Object value : destinations.values()) {
                        String destinationName = (String) value;
                        // Rejecting separators, "." and ".." keeps every write directly under dir;
                        // one bad value stops the whole call before the directory is touched.
                        if (StringUtil.isEmpty(destinationName) || StringUtil.indexOf(destinationName, '/', 2) >= 0
                                || StringUtil.indexOf(destinationName, '\\', 2) >= 0 || destinationName.equals(".")
                                || destinationName.equals("..")) {
                            Failures.illegalArgument("Bad destination name: ".concat(destinationName));
                            return null;
                        }
                    }

                    // mkdirs runs only when dir is not already a directory, so a regular file at
                    // that path also ends in the IOException.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + dir);
                    }

                    // Progress compares counting.count, which is measured on the same raw file
                    // bytes, against this length, so both sides use the same units.
                    long fileSize = archive.length();
                    HashMap<String, ExtractedFile> extracted = new HashMap<>();
                    CountingInputStream counting = new CountingInputStream(
                            new BufferedInputStream(new FileInputStream(archive), 65536));
                    // The reader parses headers from input while the loop below reads entry data
                    // from the same stream, so each entry's data and padding must be fully
                    // consumed before the next nextEntry call.
                    ArchiveStream input = new ArchiveStream(counting);
                    try {
                        TarReader reader = new TarReader(input);
                        long lastReport = 0L;
                        while (true) {
                            TarEntry entry = reader.nextEntry();
                            if (entry == null) {
                                break;
                            }
                            long size = entry.size;
                            String rawName = entry.name;
                            // Drop leading '.' and '/' characters
                            int start = 0;
                            // For example "./models/a.bin" becomes "models/a.bin", and "../x"
                            // becomes "x".
                            while (start < rawName.length()
                                    && (rawName.charAt(start) == '.' || rawName.charAt(start) == '/')) {
                                start++;
                            }
                            String name = rawName.substring(start);
                            // Accept an exact name or a name that ends with "/" + the expected name
                            String destination = (String) destinations.get(name);
                            if (destination == null) {
                                Map.Entry match = null;
                                for (Object item : destinations.entrySet()) {
                                    Map.Entry candidate = (Map.Entry) item;
                                    if (name.endsWith("/" + candidate.getKey()) || name.equals(candidate.getKey())) {
                                        match = candidate;
                                        break;
                                    }
                                }
                                destination = match != null ? (String) match.getValue() : null;
                            }
                            // Directory entries and unmatched names fall to the skip branch; a
                            // second entry with the same destination overwrites the first file and
                            // its result.
                            if (destination != null && entry.isFile) {
                                // Writing to a ".extracting" sibling means a partial write never
                                // replaces an existing destination file.
                                File temp = new File(dir, destination + ".extracting");
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                FileOutputStream out = new FileOutputStream(temp);
                                try {
                                    byte[] buffer = new byte[65536];
                                    int read;
                                    // Each read is capped at the bytes left in this entry, so the
                                    // loop never reads into the padding or the next header.
                                    for (long remaining = size; remaining > 0L; remaining -= read) {
                                        read = input.read(buffer, 0, (int) Math.min(65536, remaining));
                                        if (read < 0) {
                                            throw new IOException("Truncated archive");
                                        }
                                        out.write(buffer, 0, read);
                                        digest.update(buffer, 0, read);
                                        long position = counting.count;
                                        // Reports roughly once per MiB of archive file consumed
                                        // rather than on every buffer.
                                        if (position - lastReport > 1048576L) {
                                            progress.update(position, fileSize);
                                            lastReport = position;
                                        }
                                    }
                                    // Consume the padding up to the next 512-byte block
                                    int padding = (int) ((512L - size % 512L) % 512L);
                                    if (padding > 0) {
                                        reader.readFully(new byte[padding]);
                                    }
                                    // Forcing the data to storage before the rename means the
                                    // final name never points at unflushed content.
                                    out.getFD().sync();
                                } catch (Throwable error) {
                                    try {
                                        out.close();
                                    } catch (Throwable closeError) {
                                        Throwables.addSuppressed(error, closeError);
                                    }
                                    throw error;
                                }
                                out.close();
                                File file = new File(dir, destination);
                                // An existing target is deleted first because File.renameTo may
                                // fail when the destination already exists.
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (!temp.renameTo(file)) {
                                    throw new IOException("Cannot move " + temp + " to " + file);
                                }
                                String path = file.getAbsolutePath();
                                // The size is read from the renamed file, and the hex loop yields
                                // two lowercase digits per byte, 64 characters for SHA-256.
                                long length = file.length();
                                StringBuilder hex = new StringBuilder();
                                for (byte value : digest.digest()) {
                                    hex.append(String.format("%02x", value));
                                }
                                extracted.put(destination, new ExtractedFile(path, length, hex.toString()));
                            } else {
                                // Skip the entry data together with its padding to the 512-byte block
                                long toSkip = (512L - size % 512L) % 512L + size;
                                byte[] skipBuffer = new byte[8192];
                                int skipped;
                                for (; toSkip > 0L; toSkip -= skipped) {
                                    skipped = input.read(skipBuffer, 0, (int) Math.min(8192, toSkip));
                                    if (skipped < 0) {
                                        throw new IOException("Truncated archive");
                                    }
                                }
                            }
                            // Reading stops early once every destination has been produced; if two
                            // keys share one destination the count never reaches the map size and
                            // the whole archive is read.
                            if (extracted.size() == destinations.size()) {
                                break;
                            }
                        }
                    } catch (Throwable error) {
                        // The stream is closed on any failure, and a close error is kept as
                        // suppressed on the original one.
                        try {
                            input.close();
                        } catch (Throwable closeError) {
                            Throwables.addSuppressed(error, closeError);
                        }
                        throw error;
                    }
                    input.close();
                    // A final report at full size follows the last intermediate one, which fires
                    // only after more than a MiB has passed.
                    progress.update(fileSize, fileSize);
                    ArrayList<Object> missing = new ArrayList<>();
                    // Missing destinations are found by value, since extracted is keyed by
                    // destination name.
                    for (Object value : destinations.values()) {
                        if (!extracted.containsKey((String) value)) {
                            missing.add(value);
                        }
                    }
                    if (!missing.isEmpty()) {
                        Failures.illegalState("Archive is missing: "
                                .concat(CollectionUtil.joinToString(missing, null, null, null, null, 63)));
                        return null;
                    }
                    // Entries follow the iteration order of extracted, not the order in which they
                    // appeared in the archive.
                    Map<Object, Object> summary = new LinkedHashMap<>(MapBuilder.capacity(extracted.size()));
                    for (Map.Entry<String, ExtractedFile> item : extracted.entrySet()) {
                        ExtractedFile info = item.getValue();
                        summary.put(item.getKey(), MapBuilder.mapOf(new KeyValue[] {
                                new KeyValue("path", info.path),
                                new KeyValue("size", info.size),
                                new KeyValue("sha256", info.sha256)
                        }));
                    }
                    return summary;
                }
            }
        } catch (Throwable error) {
            // Checked exceptions such as IOException leave execute unchanged, without being
            // wrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as-is; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
