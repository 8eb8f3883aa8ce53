/*
 * Builder that writes level and mode into the Options message held in zza; each setter calls zzm()
 * before writing, and that order should be kept.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ModelOptionsBuilder extends zzeb implements zzfn {
    public final void setLevel(int level) {
        zzm();
        Options.setLevel(level, (Options)zza);
    }

    public final void setMode(int mode) {
        zzm();
        Options.setMode(mode, (Options)zza);
    }

    public ModelOptionsBuilder(zzeh message) {
        super(message);
    }
}
