/*
 * Handles one audio focus change for an AudioFocusController. It acts only if the listener held in
 * listenerRef is still the controller's current listener, so changes meant for a replaced listener
 * are ignored.
 */
package app.core;

import kotlin.Unit;

import android.media.AudioManager;

/** Applies an audio focus change if it came from the controller's current listener. */
public final class AudioFocusTask implements Action {
    public final AudioFocusController controller;

    public final PatternHolder listenerRef;

    public final int focusChange;

    public AudioFocusTask(AudioFocusController controller, PatternHolder listenerRef, int focusChange) {
        this.controller = controller;
        this.listenerRef = listenerRef;
        this.focusChange = focusChange;
    }

    @Override
    public final Object run() {
        AudioFocusController controller = this.controller;
        AudioManager.OnAudioFocusChangeListener listener = controller.listener;
        Releasable recorder = controller.releasable;
        Object value = this.listenerRef.value;
        if (value == null) {
            Equality.fail("listener");
            throw null;
        } else {
            if (listener == (AudioManager.OnAudioFocusChangeListener) value) {
                int focusChange = this.focusChange;
                // Transient loss, with or without ducking, releases the releasable. Permanent
                // loss abandons focus first and then releases. Gain resumes the player, and any
                // other value does nothing.
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            controller.player.resume();
                        }
                    } else {
                        controller.abandonFocus();
                        recorder.release();
                    }
                } else {
                    recorder.release();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
