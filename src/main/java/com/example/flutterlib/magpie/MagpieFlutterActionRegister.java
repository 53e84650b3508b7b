package com.example.flutterlib.magpie;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers that answer the magpie channel's method calls, in the order they were added
 * (FlutterBoostApplication adds the common action). MagpiePlugin hands each call to the first.
 */
public class MagpieFlutterActionRegister {
    private final List<MethodChannel.MethodCallHandler> mActions = new ArrayList<>();

    private MagpieFlutterActionRegister() {
    }

    private static final class SingleTon {
        private static final MagpieFlutterActionRegister INSTANCE = new MagpieFlutterActionRegister();
    }

    public static MagpieFlutterActionRegister getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Null and an action already added are ignored.
     */
    public synchronized void addAction(MethodChannel.MethodCallHandler action) {
        if (action != null && !mActions.contains(action)) {
            mActions.add(action);
        }
    }

    public synchronized MethodChannel.MethodCallHandler getAction() {
        return mActions.isEmpty() ? null : mActions.get(0);
    }
}
