/*
 * Message type built on zbuf that registers a single default instance with zbuf.zbD when the class
 * loads and answers zbuf's requests through zbb. Each instance starts from fixed field defaults,
 * with level 1 and both boolean flags set true by the instance initializer.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class RecognizerOptionsMessage extends zbuf implements zbvn {
    private static final RecognizerOptionsMessage DEFAULT_INSTANCE;
    private int level;
    private int mode;
    private boolean enableLandmarks;
    private boolean enableTracking;
    private float minFaceSize;
    private int trackingId = -1;
    private float minConfidence = 0.3f;
    private int maxFaces = 5;
    private float threshold = 0.5f;
    private float iouThreshold = 0.85f;

    static {
        DEFAULT_INSTANCE = new RecognizerOptionsMessage();
        zbuf.zbD(RecognizerOptionsMessage.class, DEFAULT_INSTANCE);
    }

    {
        // Runs after the field initializers above, so every new instance, DEFAULT_INSTANCE
        // included, starts with these values.
        this.level = 1;
        this.enableTracking = true;
        this.enableLandmarks = true;
    }

    @Override
    public final Object zbb(int method, Object arg, Object extra) {
        // Dispatches on method minus one: 1 returns the byte 1, 3 builds through zbA from
        // DEFAULT_INSTANCE and an eleven-entry array, 4 a fresh instance, 5 a MessageFactory over
        // the default, 6 the default itself; 2 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objArr = new Object[11];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = Defaults.DEFAULT_VALUE;
                objArr[7] = "";
                objArr[8] = "";
                objArr[9] = "";
                objArr[10] = "";
                return zbuf.zbA(DEFAULT_INSTANCE, "", objArr);

            case 3:
                return new RecognizerOptionsMessage();

            case 4:
                return new MessageFactory(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }
}
