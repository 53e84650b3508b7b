package com.example.flutterlib.magpie;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The native end of the "magpie" method channel, through which Flutter pages call native actions.
 */
public class MagpiePlugin implements MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "magpie";

    /**
     * A null messenger (a container without an engine yet) is ignored.
     */
    public static void registerWith(BinaryMessenger messenger) {
        if (messenger == null) {
            return;
        }
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new MagpiePlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler action = MagpieFlutterActionRegister.getInstance().getAction();
        if (action == null) {
            result.notImplemented();
            return;
        }
        action.onMethodCall(call, result);
    }
}
