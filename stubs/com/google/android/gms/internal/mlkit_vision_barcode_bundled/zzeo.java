/*
 * Stand-in for ML Kit's bundled repeated-field list (mlkit_vision_barcode_bundled.zzeo): a list
 * that is modifiable (zzc) or frozen; zzd makes a modifiable copy of a given capacity.
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.ArrayList;

public final class zzeo extends ArrayList<Object> {
    static final zzeo EMPTY = new zzeo(0, false);

    private final boolean modifiable;

    zzeo(int capacity, boolean modifiable) {
        super(capacity);
        this.modifiable = modifiable;
    }

    public boolean zzc() {
        return modifiable;
    }

    public zzeo zzd(int capacity) {
        zzeo copy = new zzeo(Math.max(capacity, size()), true);
        copy.addAll(this);
        return copy;
    }

    @Override
    public boolean add(Object element) {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
        return super.add(element);
    }
}
