/*
 * Stand-in for ML Kit's bundled message-or-builder marker (mlkit_vision_barcode_bundled.zzfn).
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface zzfn {
}
