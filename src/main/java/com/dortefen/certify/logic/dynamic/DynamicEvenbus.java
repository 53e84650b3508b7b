package com.dortefen.certify.logic.dynamic;

/**
 * Where DynamicMiddleActivity reports the end of a dynamic plugin load: the waiting caller sets
 * DynamicDataCallback.
 */
public class DynamicEvenbus {

    public interface DataCallback {
        void dynamicData(String methodName, int code, String msg);
    }

    public static DataCallback DynamicDataCallback;
}
