/*
 * Adds nothing to zbtz: the constructor just hands the given zbuf message to the superclass, and
 * the class declares zbvn without adding members.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class FaceDetectorOptionsWrapper extends zbtz implements zbvn {
    public FaceDetectorOptionsWrapper(zbuf message) {
        super(message);
    }
}
