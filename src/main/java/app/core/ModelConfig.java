/*
 * File paths of the speech models a session loads: the Moonshine recognizer (encoder, decoder,
 * tokens), the VAD, the live speaker-embedding model and, for the full speaker pass, the
 * segmentation model and its embedding model. An empty path means the model is not given.
 */
package app.core;

public final class ModelConfig {
    public final String moonshineEncoderPath;
    public final String moonshineDecoderPath;
    public final String tokensPath;
    public final String vadModelPath;
    public final String speakerModelPath;
    public final String segmentationModelPath;
    public final String embeddingModelPath;

    public ModelConfig(String moonshineEncoderPath, String moonshineDecoderPath, String tokensPath,
                       String vadModelPath, String speakerModelPath, String segmentationModelPath,
                       String embeddingModelPath) {
        this.moonshineEncoderPath = moonshineEncoderPath;
        this.moonshineDecoderPath = moonshineDecoderPath;
        this.tokensPath = tokensPath;
        this.vadModelPath = vadModelPath;
        this.speakerModelPath = speakerModelPath;
        this.segmentationModelPath = segmentationModelPath;
        this.embeddingModelPath = embeddingModelPath;
    }
}
