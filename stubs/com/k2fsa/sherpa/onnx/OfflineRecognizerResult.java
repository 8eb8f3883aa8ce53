/*
 * Stand-in for the sherpa-onnx speech engine (com.k2fsa.sherpa.onnx), which no registry here serves.
 * The text the stand-in OfflineRecognizer decoded from a stream.
 */
package com.k2fsa.sherpa.onnx;

public final class OfflineRecognizerResult {
    private final String text;

    public OfflineRecognizerResult(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
