/*
 * Holds one shared empty OpenOption array, created only after the static initializer's fixed
 * sequence of compat load calls.
 */
package app.core;

import java.nio.file.OpenOption;

public abstract class FileOptions {
    public static final OpenOption[] EMPTY_OPTIONS;

    static {
        PlatformCompat.load();
        OptionCompat.load();
        PlatformCompat.load();
        OptionCompat.init();
        OptionCompat.prepare();
        EMPTY_OPTIONS = new OpenOption[0];
    }
}
