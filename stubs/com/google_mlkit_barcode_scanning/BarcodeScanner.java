/*
 * Stand-in for the Flutter ML Kit barcode-scanning plugin's BarcodeScanner
 * (com.google_mlkit_barcode_scanning), which no registry here serves. Only the static bridges the
 * app's callbacks call: results and errors go on to the MethodChannel.Result they are given.
 */
package com.google_mlkit_barcode_scanning;

import app.core.MultiCaseCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class BarcodeScanner {

    /** The scan's success listener: hands the scanned barcodes to the callback. */
    public static void a(MultiCaseCallback callback, Object barcodes) {
        callback.invoke(barcodes);
    }

    /** Answers the call with the scanned barcodes. */
    public static Object b(MethodChannel.Result result, BarcodeScanner scanner, List barcodes) {
        result.success(new ArrayList<Object>(barcodes));
        return Unit.INSTANCE;
    }

    /** Answers the call with the scan's error. */
    public static void c(MethodChannel.Result result, Exception e) {
        result.error("BarcodeDetectorError", e.toString(), null);
    }
}
