/*
 * A builder for LiteProtoMessage, started from the default instance handed to the superclass.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;

/** Builder of a LiteProtoMessage. */
public final class ProtoBuilder extends zzeb {
    public ProtoBuilder(LiteProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
