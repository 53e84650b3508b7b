// Stand-in for the maker's login SDK (not served): passes the SDK's action log to the app's
// ILoginAction.
package com.dortefen.loginsdk.actionlog;

import android.content.Context;
import android.util.Log;

import com.dortefen.loginsdk.external.LoginSdk;

public class LoginActionLog {

    public static void writeClientLog(Context context, String pageType, String actionType) {
        LoginSdk.LoginConfig config = LoginSdk.getConfig();
        if (config != null && config.getLoginActionLog() != null) {
            config.getLoginActionLog().writeActionLog(actionType, pageType);
        } else {
            Log.d("LoginActionLog", pageType + "/" + actionType);
        }
    }
}
