// Stand-in for Flutter's FlutterActivityLaunchConfigs (not served; runs no Dart): the background
// modes a Flutter container can be launched with.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
