package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Posts each command to the main looper. */
public final class MainExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
