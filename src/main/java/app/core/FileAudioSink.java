package app.core;

/**
 * Writes encoded audio to the file at path: container 0 for AAC, 1 to 4 for the formats of
 * PcmStrategy kinds 0 to 3; withHeader tells whether each frame carries its own header.
 */
public final class FileAudioSink implements AudioSink {
    public final int container;
    public final String path;
    public final boolean withHeader;

    public FileAudioSink(int container, String path, boolean withHeader) {
        this.container = container;
        this.path = path;
        this.withHeader = withHeader;
    }
}
