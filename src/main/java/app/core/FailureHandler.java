/*
 * Turns a failed operation into an error reply on a Flutter method channel result. The kind chosen
 * at construction selects the error shape: some kinds report a fixed code and message, others hand
 * the result and the exception to plugin helper methods.
 */
package app.core;

import com.google_mlkit_barcode_scanning.BarcodeScanner;
import com.google_mlkit_commons.GenericModelManager$deleteModel$1;
import com.google_mlkit_commons.GenericModelManager$downloadModel$1;
import com.google_mlkit_text_recognition.TextRecognizer;

import io.flutter.plugin.common.MethodChannel;

public final class FailureHandler implements FrameworkResponseCallback {
    public final int kind;
    public final MethodChannel.Result result;

    public FailureHandler(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Kinds 0, 2 and 3, and any kind not matched by a case, defer to helper methods; kinds 1
        // and 4 build the error reply here.
        switch (this.kind) {
            case 0:
                BarcodeScanner.c(this.result, exc);
                return;
            case 1:
                // The exception is not passed on; the reply carries only the fixed code and
                // message.
                this.result.error("DocumentScanner", "Failed to start document scanner", null);
                return;
            case 2:
                GenericModelManager$deleteModel$1.b(this.result, exc);
                return;
            case 3:
                GenericModelManager$downloadModel$1.b(this.result, exc);
                return;
            case 4:
                // The message is the exception's simple class name, without its text.
                this.result.error("PREPARE_FAILED", exc.getClass().getSimpleName(), null);
                return;
            default:
                TextRecognizer.b(this.result, exc);
                return;
        }
    }
}
