package app.core;

import android.os.Build;

public abstract class WindowFlags {
    public static final int secureFlag;

    static {
        int value;
        if (Build.VERSION.SDK_INT >= 31) {
            value = 33554432;
        } else {
            value = 0;
        }
        secureFlag = value;
    }
}
