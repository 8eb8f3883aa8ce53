/*
 * Message type with a bit field, a long timestamp and an items list. Its default instance is built
 * in the static block and registered through zbuf.zbD.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class TextOptionsMessage extends zbuf implements zbvn {

    private static final TextOptionsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private long timestamp;
    /**
     * Starts as the list returned by zbuf.zby, not as null.
     */
    private zbun items = zbuf.zby();

    static {
        TextOptionsMessage textOptionsMessage = new TextOptionsMessage();
        DEFAULT_INSTANCE = textOptionsMessage;
        zbuf.zbD(TextOptionsMessage.class, textOptionsMessage);
    }

    @Override
    public final Object zbb(int method, Object arg, Object extra) {
        // Codes are shifted down by one: code 1 returns byte 1, 3 the zbA result, 4 a new
        // instance, 5 a MessageFactory over the default, and 6 the default; 2 and any other code
        // return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new TextOptionsMessage();
            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
