// Stand-in for the Flutter engine's FlutterInjector (io.flutter:flutter_embedding, not served; the
// real engine needs native libflutter.so and runs Dart, which cannot load here). This stand-in
// runs no Dart: it only hands out the one FlutterLoader.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class FlutterInjector {

    private static final FlutterInjector INSTANCE = new FlutterInjector();

    private final FlutterLoader flutterLoader = new FlutterLoader();

    private FlutterInjector() {
    }

    public static FlutterInjector instance() {
        return INSTANCE;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }
}
