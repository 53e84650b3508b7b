/*
 * Turns an error map sent from JS into a JSException whose message is the JS message and whose
 * stack trace carries the JS name, the JS stack and every readable field.
 */
package com.dortefen.wubarnlib.module;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;

/**
 * <p>
 * 把JS error 转成JSException
 */

public class WBBuglyManager extends WubaReactContextBaseJavaModule {


    public WBBuglyManager(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    /**
     * The defaults survive when a key is missing. A getString failure on one key is caught and
     * that key is skipped, so the loop goes on and the later fields are still read.
     */
    @ReactMethod
    public void WBJSErrorReport(ReadableMap errorMap) {
        // 捕获jsCrash日志
        String errorMessage = "JSError: can't get message";
        String errorName = "JSError: can't get name";
        String errorStack = "JSError: can't get name";

        // Collects each string field as "key: value\r\n"; for {message: "x", name: "E"} it becomes
        // "message: x\r\nname: E\r\n", in iterator order.
        StringBuilder strCrashInformation = new StringBuilder();
        ReadableMapKeySetIterator mKeySetIterator = errorMap.keySetIterator();
        try {
            while (mKeySetIterator.hasNextKey()) {
                String key = mKeySetIterator.nextKey();
                try {
                    String value = errorMap.getString(key);
                    strCrashInformation.append(key)
                            .append(": ").append(value)
                            .append("\r\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If one of these reads throws, the outer catch skips the remaining ones, so the later
            // fields keep their default text.
            errorMessage = errorMap.getString("message");
            errorName = errorMap.getString("name");
            errorStack = errorMap.getString("stack");
        } catch (Exception e) {
            e.printStackTrace();
        }

        StackTraceElement[] crashStack = {new StackTraceElement(errorName, errorStack, "JSError.js", 1),
                new StackTraceElement("JSError", strCrashInformation.toString(), "JSError.js", 2)};

        Throwable throwable = new JSException(errorMessage);
        throwable.setStackTrace(crashStack);
    }
}
