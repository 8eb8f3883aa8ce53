/*
 * The stages of a live diarization session: models loading, capturing and transcribing, the final
 * pass running, ended by stop, or ended by a fatal error.
 */
package app.core;

public enum SessionState {
    LOADING,
    LISTENING,
    FINALIZING,
    STOPPED,
    FAILED
}
