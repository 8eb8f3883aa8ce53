/*
 * Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivity (the Flutter
 * engine is not served by any registry here): an Activity that makes a FlutterEngine in onCreate
 * and hands it to configureFlutterEngine, and hands it to cleanUpFlutterEngine in onDestroy.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /** The engine made in onCreate; null before onCreate and after onDestroy. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
