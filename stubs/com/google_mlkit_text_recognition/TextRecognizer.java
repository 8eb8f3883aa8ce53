/*
 * Stand-in for the Flutter ML Kit text-recognition plugin's TextRecognizer
 * (com.google_mlkit_text_recognition), which no registry here serves. Only the static bridges the
 * app's callbacks call: results and errors go on to the MethodChannel.Result they are given.
 */
package com.google_mlkit_text_recognition;

import app.core.MultiCaseCallback;

import com.google.mlkit.vision.text.Text;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class TextRecognizer {

    /** Answers the call with the recognized text. */
    public static Object a(MethodChannel.Result result, TextRecognizer recognizer, Text text) {
        Map<String, Object> map = new HashMap<>();
        map.put("text", text.getText());
        result.success(map);
        return Unit.INSTANCE;
    }

    /** Answers the call with the recognition's error. */
    public static void b(MethodChannel.Result result, Exception e) {
        result.error("TextRecognizerError", e.toString(), null);
    }

    /** The recognition's success listener: hands the result to the callback. */
    public static void c(MultiCaseCallback callback, Object text) {
        callback.invoke(text);
    }
}
