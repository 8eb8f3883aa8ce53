/*
 * Stand-in for ML Kit's bundled message-or-builder marker (mlkit_vision_text_bundled_common.zbvn).
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public interface zbvn {
}
