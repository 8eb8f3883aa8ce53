/*
 * Thin static wrappers over newer Android platform calls, each passing one fixed flag, constant or
 * value so callers need not repeat them. The methods are independent and share no state.
 */
package app.core;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class ApiCompat {
    public static void awaitFence(SyncFence syncFence) {
        // Blocks the calling thread until the fence signals, with no timeout.
        syncFence.awaitForever();
    }

    public static void disableHandwriting(View view) {
        // Turns off automatic handwriting input for the view.
        view.setAutoHandwritingEnabled(false);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // Requests package info that includes the declared permissions.
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // Registers at the default priority, so callbacks registered at a higher priority run
        // first.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback);
    }

    public static void setCrop(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl, Rect rect) {
        transaction.setCrop(surfaceControl, rect);
    }

    public static void setHidden(SurfaceControl.Builder builder) {
        // Passes false, so the surface built from this builder is shown.
        builder.setHidden(false);
    }

    public static void setImageFormat(ImageReader.Builder builder) {
        // Uses the PRIVATE format, so image contents are left to the platform layout.
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    public static void setImageUsage(ImageReader.Builder builder) {
        // Marks the buffers for use as images sampled by the GPU.
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void setLargeMaxImages(ImageReader.Builder builder) {
        // Allows up to 7 images to be held at once, against 4 in setSmallMaxImages.
        builder.setMaxImages(7);
    }

    public static void setSmallMaxImages(ImageReader.Builder builder) {
        builder.setMaxImages(4);
    }

    public static ImageReader.Builder newImageReader(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static void noOp() {
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlagsDefaultOnly() {
        // Limits matches to components that accept the default category.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlagsNone() {
        // Zero flags: resolve with no extra filtering.
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
