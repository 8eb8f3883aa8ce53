/*
 * Stand-in for ML Kit's bundled lite-proto message base in the text-recognition library
 * (com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf), which no registry here
 * serves. Only the members the app's message classes call; zbb is each message's dispatch with
 * 1-based methods (1 memoized-initialized, 3 message info, 4 new mutable instance, 5 new builder,
 * 6 default instance).
 */
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public abstract class zbuf {
    public abstract Object zbb(int method, Object arg, Object extra);

    /** Registers the default instance of a message class; the stand-in keeps none (nothing looks one up). */
    public static void zbD(Class<?> cls, zbuf defaultInstance) {
    }

    /** The message's schema: its default instance, the info string and the field objects. */
    public static Object zbA(zbuf defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    /** An empty repeated field. */
    public static zbun zby() {
        return zbun.EMPTY;
    }
}
