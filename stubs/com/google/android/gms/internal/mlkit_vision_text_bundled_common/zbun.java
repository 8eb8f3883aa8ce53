/*
 * Stand-in for ML Kit's bundled repeated-field list in the text-recognition library
 * (mlkit_vision_text_bundled_common.zbun): the shared empty list zbuf.zby() hands out.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import java.util.ArrayList;

public final class zbun extends ArrayList<Object> {
    static final zbun EMPTY = new zbun();

    zbun() {
    }
}
