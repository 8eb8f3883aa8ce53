/*
 * Static one-line wrappers around platform builders for typeface fallbacks, font families, window
 * insets and SurfaceControl. One wrapper also starts RecordingService in the foreground as a
 * microphone service, and a few make its low-importance notification channel and builder.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.SurfaceControl;
import android.view.WindowInsets;

import com.sytetor.clinical.solis_mobile.RecordingService;

public abstract class PlatformBuilders {
    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void ensureLoaded() {
    }

    public static void addCustomFallback(Typeface.CustomFallbackBuilder builder, FontFamily fontFamily) {
        builder.addCustomFallback(fontFamily);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String familyName) {
        builder.setSystemFallback(familyName);
    }

    public static void setSurfaceFormat(SurfaceControl.Builder builder) {
        // RGBA_8888 carries an alpha channel, which matches the non-opaque setting in
        // setSurfaceOpaque.
        builder.setFormat(PixelFormat.RGBA_8888);
    }

    public static void setSurfaceBufferSize(SurfaceControl.Builder builder, int width, int height) {
        builder.setBufferSize(width, height);
    }

    /**
     * Always uses notification id 4107, so repeated calls refer to the same foreground
     * notification.
     */
    public static void startForegroundService(RecordingService service, Notification notification) {
        int foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
        service.startForeground(4107, notification, foregroundServiceType);
    }

    public static void prepareChannel() {
    }

    /** The id of RecordingService's notification channel. */
    public static final String RECORDING_CHANNEL_ID = "solis_recording";

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel(RECORDING_CHANNEL_ID);
    }

    /** Low importance: the ongoing notification shows without sound or heads-up. */
    public static NotificationChannel createRecordingChannel() {
        return new NotificationChannel(RECORDING_CHANNEL_ID, "Visit recording", NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Shown while a visit is being recorded.");
    }

    public static void applyChannelSettings(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static Notification.Builder newBuilder(RecordingService service) {
        return new Notification.Builder(service, RECORDING_CHANNEL_ID);
    }

    public static void setOverlayName(SurfaceControl.Builder builder) {
        // Sets the surface's debugging name, which is not drawn on screen.
        builder.setName("Flutter Overlay Surface");
    }

    public static void setSurfaceOpaque(SurfaceControl.Builder builder) {
        // false lets the surface's transparent pixels show the content beneath it.
        builder.setOpaque(false);
    }
}
