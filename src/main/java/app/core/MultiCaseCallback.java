/*
 * Single-argument callback whose invoke does a job chosen by kind, with result and target holding
 * different types for each job. The jobs launch a document-scanner intent sender, pick which error
 * to report, forward a capture failure, complete a pending action before passing text on, or
 * choose a capture engine for a recorder config. Kind 0 and every kind outside 0 to 5 hand their
 * argument to the barcode and text recognizer helpers.
 */
package app.core;

import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.mlkit.vision.text.Text;
import com.google_mlkit_barcode_scanning.BarcodeScanner;
import com.google_mlkit_text_recognition.TextRecognizer;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MultiCaseCallback implements Function1 {

    /**
     * Kinds 0 to 5 have their own branches; any other value falls to the text-recognizer branch.
     */
    public final int kind;

    public final Object result;

    public final Object target;

    /**
     * Shortcut for kind 1, where the activity launches the scanner and the result receives any
     * launch failure.
     */
    public MultiCaseCallback(Activity activity, MethodChannel.Result result) {
        this.kind = 1;
        this.target = activity;
        this.result = result;
    }

    public MultiCaseCallback(int kind, Object result, Object target) {
        this.kind = kind;
        this.result = result;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BarcodeScanner.b((MethodChannel.Result) this.result, (BarcodeScanner) this.target, (List) obj);
            case 1:
                Activity activity = (Activity) this.target;
                MethodChannel.Result result = (MethodChannel.Result) this.result;
                IntentSender intentSender = (IntentSender) obj;
                try {
                    // The activity receives 3548984 as the request code in its result callback; a
                    // SendIntentException becomes a DocumentScanner error on the channel result
                    // rather than a throw.
                    activity.startIntentSenderForResult(intentSender, 3548984, null, 0, 0, 0);
                    return Unit.INSTANCE;
                } catch (IntentSender.SendIntentException ignored) {
                    result.error("DocumentScanner", "Failed to start document scanner", null);
                    return Unit.INSTANCE;
                }
            case 2:
                Function1 onError = (Function1) this.result;
                ErrorHolder errorHolder = (ErrorHolder) this.target;
                Throwable error = (Exception) obj;
                Throwable heldError = (Throwable) errorHolder.error;
                // An error already held by the ErrorHolder wins over the exception passed in; the
                // incoming one is reported only when nothing is held.
                if (heldError != null) {
                    error = heldError;
                }
                onError.invoke(error);
                return Unit.INSTANCE;
            case 3:
                StreamCaptureEngine engine = (StreamCaptureEngine) this.result;
                CaptureFailure failure = (CaptureFailure) this.target;
                engine.onFailure(failure.origin, (Throwable) obj, failure.detail);
                return Unit.INSTANCE;
            case 4:
                TextInputBridge bridge = (TextInputBridge) this.result;
                Function1 onText = (Function1) this.target;
                String text = (String) obj;
                ((PendingAction) bridge.host.handle).complete();
                onText.invoke(text);
                return Unit.INSTANCE;
            case 5:
                Context context = (Context) this.result;
                CaptureEventReceiver receiver = (CaptureEventReceiver) this.target;
                RecorderConfig config = (RecorderConfig) obj;
                // Throws NullPointerException on a null config before any engine is built.
                config.getClass();
                if (config.usePlatformEngine) return new PlatformCaptureEngine(context, config);

                // Without usePlatformEngine, a StreamCaptureEngine is built that reports its
                // events through the receiver's onCaptureEvent.
                return new StreamCaptureEngine(config, new MethodReference(2, receiver, CaptureEventReceiver.class, "onCaptureEvent", "onCaptureEvent(Lcom/llfbandit/record/record/recorder/engine/CaptureEngine;Lcom/llfbandit/record/record/recorder/engine/CaptureEvent;)V", 0, 0));
            default:
                return TextRecognizer.a((MethodChannel.Result) this.result, (TextRecognizer) this.target, (Text) obj);
        }
    }
}
