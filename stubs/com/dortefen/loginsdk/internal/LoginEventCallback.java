// Stand-in for the maker's login SDK (not served): events for the SDK's own pages.
package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

public class LoginEventCallback {

    /** Sign-out ended. */
    public void onExitLoginProcess(boolean isSuccess, String message, PassportCommonBean passportCommonBean) {
    }

    public void onLoginFinished(boolean isSuccess, String message, PassportCommonBean passportCommonBean) {
    }
}
