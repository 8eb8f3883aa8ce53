/*
 * Stand-in for ML Kit's recognized-text result (com.google.mlkit.vision.text.Text), which no
 * registry here serves: the recognized text as a whole.
 */
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
