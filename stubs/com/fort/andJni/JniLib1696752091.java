// Stand-in for the packer's native code-virtualization runtime (libJniLib1696752091, a protector
// product; not served, and its .so files run only on Android devices). The real runtime runs the
// method bodies that the packer moved out of the Java code, chosen by the index passed last. Those
// bodies are hidden from a reader and are not recreated here: every packed call does nothing and
// answers null, so the code around it loads and runs, and what the packed bodies would have done
// (AndroidDeviceProto's builders, setters, byte getters and parsers) stays undone.
package com.fort.andJni;

import android.util.Log;

public class JniLib1696752091 {

    private static final String TAG = "JniLib";

    private JniLib1696752091() {
    }

    /** A packed method returning void. */
    public static void cV(Object... args) {
        Log.w(TAG, "packed method " + index(args) + " has no body here");
    }

    /** A packed method returning a value: none here. */
    public static Object cL(Object... args) {
        Log.w(TAG, "packed method " + index(args) + " has no body here");
        return null;
    }

    private static Object index(Object[] args) {
        return args == null || args.length == 0 ? "?" : args[args.length - 1];
    }
}
