/*
 * Protocol buffer lite message holding a model's name, language, path, revision and state, with a
 * shared default instance registered at class load. Its dispatch method answers the runtime's
 * requests for an instance, a builder, the default instance or schema data.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class LiteProtoMessage extends zzeh implements zzfn {
    /**
     * Created and registered in the static block before any other use of the class.
     */
    private static final LiteProtoMessage DEFAULT_INSTANCE;
    private int revision_;
    private int state_;
    /**
     * String fields start empty and int fields start at zero, so an unset message reads as empty
     * values.
     */
    private String modelName_ = "";
    private String language_ = "";
    private String path_ = "";

    static {
        LiteProtoMessage liteProtoMessage = new LiteProtoMessage();
        DEFAULT_INSTANCE = liteProtoMessage;
        zzeh.zzV(LiteProtoMessage.class, liteProtoMessage);
    }

    public static LiteProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Maps the stored state (0, 1, 2) to status 1, 2, 3; any other state counts as 1.
    public final int getStatus() {
        int state = this.state_;
        int status;
        if (state != 0) {
            status = 2;
            if (state != 1) {
                if (state != 2) {
                    status = 0;
                } else {
                    status = 3;
                }
            }
        } else {
            status = 1;
        }
        if (status == 0) {
            return 1;
        }
        return status;
    }

    public final String getModelName() {
        return this.modelName_;
    }

    public final String getPath() {
        return this.path_;
    }

    public final String getLanguage() {
        return this.language_;
    }

    @Override
    public final Object zzg(int method, Object arg, Object extra) {
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return zzeh.zzS(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.STATE_VERIFIER, "", "", ""});
        }
        if (index == 3) {
            return new LiteProtoMessage();
        }
        if (index != 4) {
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ProtoBuilder(DEFAULT_INSTANCE);
    }
}
