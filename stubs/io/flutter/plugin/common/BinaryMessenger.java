// Stand-in for Flutter's BinaryMessenger (not served). This stand-in runs no Dart and encodes
// nothing: messages travel between Java objects as MethodCall + MethodChannel.Result, keyed by
// channel name.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * A null handler removes the channel's handler.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Delivers a call from the (absent) Dart side to the channel's handler.
     */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
