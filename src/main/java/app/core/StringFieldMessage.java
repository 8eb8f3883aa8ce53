/*
 * Message type with one string field, value, that defaults to empty; a shared default instance is
 * registered through zbuf.zbD when the class loads.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class StringFieldMessage extends zbuf implements zbvn {

    private static final StringFieldMessage DEFAULT_INSTANCE = new StringFieldMessage();
    private int bitField0;
    private String value = "";

    static {
        zbuf.zbD(StringFieldMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object zbb(int method, Object arg, Object extra) {
        // Codes are shifted down by one: code 1 returns byte 1, 3 the zbA result, 4 a new
        // instance, 5 a FaceDetectorOptionsWrapper over the default, and 6 the default; 2 and any
        // other code return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new StringFieldMessage();
            case 4:
                return new FaceDetectorOptionsWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
