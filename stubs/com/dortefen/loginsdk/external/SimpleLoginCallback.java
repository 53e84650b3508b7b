// Stand-in for the maker's login SDK (not served): results of the sign-in service; override what
// is needed.
package com.dortefen.loginsdk.external;

import com.dortefen.loginsdk.model.LoginSDKBean;

public class SimpleLoginCallback {

    public void onLoginFinished(boolean success, String message, LoginSDKBean loginSDKBean) {
    }

    public void onCheckPPUFinished(boolean success, String message, LoginSDKBean loginSDKBean) {
    }

    public void onLogoutFinished(boolean success, String message) {
    }

    public void onResetPasswordFinished(boolean success, String message) {
    }
}
