/*
 * Immutable code and message for a failed plugin install. WBPluginLoader uses code -1 when the
 * package file cannot be put in place.
 */
package com.dortefen.certify.pluginloader.install;

public class InstallError {
    private final int errorCode;
    private final String errorMsg;

    public InstallError(int errorCode, String errorMsg) {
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
