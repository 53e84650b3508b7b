/*
 * Immutable code and message for a failed entry-class load. WBPluginLoader uses code -2 with the
 * error's text.
 */
package com.dortefen.certify.pluginloader.loader;

public class LoadError {
    private final int errorCode;
    private final String errorMsg;

    public LoadError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
