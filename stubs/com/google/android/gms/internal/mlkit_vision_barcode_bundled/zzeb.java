/*
 * Stand-in for ML Kit's bundled lite-proto builder (mlkit_vision_barcode_bundled.zzeb), which no
 * registry here serves. zzb is the default instance and zza the message being built, a new mutable
 * instance (method 4) of the default's type; zzm() is called before each change and makes sure the
 * builder never writes into the shared default instance.
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public class zzeb {
    public final zzeh zzb;
    public zzeh zza;

    public zzeb(zzeh defaultInstance) {
        this.zzb = defaultInstance;
        this.zza = (zzeh) defaultInstance.zzg(4, null, null);
    }

    public final void zzm() {
        if (zza == zzb) {
            zza = (zzeh) zzb.zzg(4, null, null);
        }
    }
}
