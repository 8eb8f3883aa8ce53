/*
 * Stand-in for ML Kit's bundled lite-proto message base (com.google.android.gms.internal.
 * mlkit_vision_barcode_bundled.zzeh), which no registry here serves. Only the members the app's
 * message classes call: zzg(method, arg, extra) is each message's dispatch with 1-based methods
 * (1 memoized-initialized, 3 message info, 4 new mutable instance, 5 new builder, 6 default instance).
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public abstract class zzeh {
    public abstract Object zzg(int method, Object arg, Object extra);

    /** Registers the default instance of a message class; the stand-in keeps none (nothing looks one up). */
    public static void zzV(Class<?> cls, zzeh defaultInstance) {
    }

    /** An empty, immutable repeated field. */
    public static zzeo zzP() {
        return zzeo.EMPTY;
    }

    /** A modifiable copy of a repeated field, with room to grow. */
    public static zzeo zzQ(zzeo list) {
        return list.zzd(Math.max(10, list.size() * 2));
    }

    /** The message's schema: its default instance, the info string and the field objects. */
    public static Object zzS(zzeh defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    /** A new builder for this message's type (method 5). */
    public final zzeb zzG() {
        return (zzeb) zzg(5, null, null);
    }
}
