package app.core;

import android.media.AudioManager;

/**
 * Holds audio focus for a recording. listener is the current focus listener (null once focus is
 * abandoned); releasable gives up the microphone on a focus loss and player resumes on a gain.
 */
public final class AudioFocusController {
    public final AudioManager audioManager;
    public final Releasable releasable;
    public final Releasable player;
    public AudioManager.OnAudioFocusChangeListener listener;

    public AudioFocusController(AudioManager audioManager, Releasable recorder) {
        this.audioManager = audioManager;
        this.releasable = recorder;
        this.player = recorder;
    }

    /** Gives focus back and forgets the listener. */
    public final void abandonFocus() {
        AudioManager.OnAudioFocusChangeListener current = this.listener;
        if (current != null) {
            this.audioManager.abandonAudioFocus(current);
            this.listener = null;
        }
    }
}
