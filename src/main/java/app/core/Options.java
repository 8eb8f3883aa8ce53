package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

/** The model options message that ModelOptionsBuilder fills: level and mode. */
public final class Options extends zzeh implements zzfn {
    public static final Options DEFAULT_INSTANCE;
    public int level;
    public int mode;

    static {
        Options options = new Options();
        DEFAULT_INSTANCE = options;
        zzeh.zzV(Options.class, options);
    }

    public static void setLevel(int level, Options options) {
        options.level = level;
    }

    public static void setMode(int mode, Options options) {
        options.mode = mode;
    }

    @Override
    public final Object zzg(int method, Object arg, Object extra) {
        // Only methods 4 (a new mutable message) and 5 (a new builder) are asked of it.
        switch (method - 1) {
            case 3:
                return new Options();
            case 4:
                return new ModelOptionsBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
