// Stand-in for the Flutter engine's FlutterEngine (not served; the real one runs a Dart isolate
// on native code). This stand-in runs no Dart: it only owns a DartExecutor that keeps the
// method-channel handlers registered on it, in Java.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * Starts the loader first if nobody did, as the real engine does.
     */
    public FlutterEngine(Context context) {
        if (!FlutterInjector.instance().flutterLoader().initialized()) {
            FlutterInjector.instance().flutterLoader().startInitialization(context);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
