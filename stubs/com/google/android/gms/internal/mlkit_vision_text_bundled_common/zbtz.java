/*
 * Stand-in for ML Kit's bundled lite-proto builder in the text-recognition library
 * (mlkit_vision_text_bundled_common.zbtz): zbb is the default instance and zba the message being
 * built, a new mutable instance (method 4) of the default's type.
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public class zbtz {
    public final zbuf zbb;
    public zbuf zba;

    public zbtz(zbuf defaultInstance) {
        this.zbb = defaultInstance;
        this.zba = (zbuf) defaultInstance.zbb(4, null, null);
    }
}
