package app.core;

/** The output formats a recording can be encoded to, in the order the encoder switch reads. */
public enum AacProfile {
    AacLc,
    AacEld,
    AacHe,
    AmrNb,
    AmrWb,
    Flac,
    Pcm16bits,
    Opus,
    Wav
}
