/*
 * Tests that route ML Kit scan, recognition, model and key-event results through channel handlers
 * into the call under test. They also cover mapping failures to error codes by kind, building
 * proto-style messages off a shared default instance, and client-info equality. Every test records
 * answers as strings in a `Calls` log from the audio plugin tests, so each expected string also
 * fixes the order of the calls.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.mlkit.vision.text.Text;
import com.google_mlkit_barcode_scanning.BarcodeScanner;
import com.google_mlkit_commons.GenericModelManager;
import com.google_mlkit_text_recognition.TextRecognizer;

import io.flutter.embedding.android.KeyboardManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ML Kit pieces and the data-transport encoders. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MlKitEncoderFragmentsTest {

    @Test
    public void scanAndRecognitionResultsReachTheCall() {
        AudioSpeechPluginFragmentsTest.Calls calls = new AudioSpeechPluginFragmentsTest.Calls();
        // Each handler pairs a target with an int and forwards what it gets. The scanner passes
        // its list through, while the text recognizer turns `Text("hello")` into the map
        // `{text=hello}`.
        new PlatformChannelHandler(new MultiCaseCallback(0, calls, new BarcodeScanner()), 0).onSuccess(Arrays.asList("code-1"));
        new PlatformChannelHandler(new MultiCaseCallback(9, calls, new TextRecognizer()), 2).onSuccess(new Text("hello"));
        new PlatformChannelHandler(new Invokable(calls, 3), 8).onSuccess("deleted");
        new PlatformChannelHandler((ResultReceiver) value -> calls.log.add("received " + value), 7).onSuccess("token");
        // A failure reaches the model-check callback as `downloaded` null plus the exception,
        // whose message "offline" is logged.
        new PlatformChannelHandler((GenericModelManager.CheckModelIsDownloadedCallback) (downloaded, e) ->
                calls.log.add("checked " + downloaded + " " + e.getMessage()), 3).onFailure(new IOException("offline"));
        // A key event's reply reaches the responder's callback through a second handler.
        new PlatformChannelHandler(new PlatformChannelHandler((KeyboardManager.Responder.OnKeyEventHandledCallback) handled ->
                calls.log.add("handled " + handled), 0), 0).reply(java.util.Map.of("handled", true));
        // Each handler answers synchronously, so the log order matches the order of the calls
        // above.
        assertEquals("[success [code-1], success {text=hello}, success deleted, received token, checked null offline, handled true]",
                calls.log.toString());
    }

    @Test
    public void failuresAreAnsweredByKind() {
        AudioSpeechPluginFragmentsTest.Calls calls = new AudioSpeechPluginFragmentsTest.Calls();
        Exception error = new IOException("disk");
        // Kinds 0 to 5 each add one entry. Kinds 2 and 3 give the same generic "error" answer,
        // kind 4 keeps only the exception's simple class name, and kind 1 ignores the exception
        // message altogether.
        for (int kind = 0; kind <= 5; kind++) {
            new FailureHandler(calls, kind).onFailure(error);
        }
        assertEquals(Arrays.asList(
                "error BarcodeDetectorError java.io.IOException: disk null",
                "error DocumentScanner Failed to start document scanner null",
                "error error java.io.IOException: disk null",
                "error error java.io.IOException: disk null",
                "error PREPARE_FAILED IOException null",
                "error TextRecognizerError java.io.IOException: disk null"), calls.log);
    }

    @Test
    public void protoMessagesBuildWithoutTouchingTheirDefaults() {
        // The builder works on its own message held in `zza`. Setting level 3 and mode 2 there
        // leaves the default instance's level at 0.
        ModelOptionsBuilder builder = (ModelOptionsBuilder) Options.DEFAULT_INSTANCE.zzG();
        builder.setLevel(3);
        builder.setMode(2);
        Options built = (Options) builder.zza;
        assertEquals(3, built.level);
        assertEquals(2, built.mode);
        assertEquals(0, Options.DEFAULT_INSTANCE.level);

        ItemList list = new ItemList();
        ItemList.addItem(list, new ItemListItem());
        ItemList.addItem(list, new ItemListItem());
        assertTrue(ItemList.newBuilder().zza instanceof ItemList);
        try {
            // Two items go in fine, but a null item raises NullPointerException instead of being
            // stored.
            ItemList.addItem(list, null);
            fail();
        } catch (NullPointerException expected) {
        }

        LiteProtoMessage message = LiteProtoMessage.getDefaultInstance();
        assertEquals(1, message.getStatus());
        // For request 6 the default message returns itself.
        assertSame(message, message.zzg(6, null, null));
        assertTrue(new StringFieldMessage().zbb(5, null, null) instanceof FaceDetectorOptionsWrapper);
        MessageFactory factory = (MessageFactory) new RecognizerOptionsMessage().zbb(5, null, null);
        assertTrue(factory.zba instanceof RecognizerOptionsMessage);
    }

    @Test
    public void clientInfoEqualsComparesEveryField() {
        // The two instances differ only in the eleventh field, "west" against "east", which is
        // enough to break equality.
        AndroidClientInfo info = new AndroidClientInfo(35, "m", "h", "d", "p", "b", "x", "f", "en", "US", "west", "7");
        assertEquals(info, new AndroidClientInfo(35, "m", "h", "d", "p", "b", "x", "f", "en", "US", "west", "7"));
        assertNotEquals(info, new AndroidClientInfo(35, "m", "h", "d", "p", "b", "x", "f", "en", "US", "east", "7"));
    }
}
