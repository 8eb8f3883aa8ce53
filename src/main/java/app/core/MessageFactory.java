package app.core;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbtz;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;

/** Builder of the text-recognition option messages. */
public final class MessageFactory extends zbtz {
    public MessageFactory(zbuf defaultInstance) {
        super(defaultInstance);
    }
}
