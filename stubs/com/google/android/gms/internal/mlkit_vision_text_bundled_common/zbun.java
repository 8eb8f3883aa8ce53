/*
 * Stand-in for ML Kit's bundled repeated-field list in the text-recognition library
 * (mlkit_vision_text_bundled_common.zbun): frozen when empty-shared, modifiable copies otherwise.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import java.util.ArrayList;

public final class zbun extends ArrayList<Object> {
    static final zbun EMPTY = new zbun(false);

    private final boolean modifiable;

    zbun(boolean modifiable) {
        this.modifiable = modifiable;
    }

    @Override
    public boolean add(Object element) {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
        return super.add(element);
    }
}
