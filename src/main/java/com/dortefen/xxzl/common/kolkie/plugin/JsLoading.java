/*
 * Ties script commands to one loading dialog, which is created the first time it is needed. "show"
 * builds the dialog if there is none, sets its message when a non-empty one is given, and shows
 * it. Any other command dismisses the dialog, but only if it is on screen.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.text.TextUtils;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.widget.LoadingDialog2;

import org.json.JSONObject;

public class JsLoading extends BasePlugin {

    /**
     * Created on the first "show" and reused after that; a later "show" with no message makes no
     * setMessage call.
     */
    private LoadingDialog2 mLoadingDialog;

    public JsLoading(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    @Override
    public String handleCommand(String command, JSONObject params, CallBackFunction callback) {
        if (command.equals("show")) {
            // Without an attached activity there is no context to build a dialog with, so the
            // command is dropped.
            if (this.getActivity() == null) {
                return "";
            }
            if (this.mLoadingDialog == null) {
                this.mLoadingDialog = new LoadingDialog2(getActivity());
            }
            if (params != null && !TextUtils.isEmpty(params.optString("message"))) {
                this.mLoadingDialog.setMessage(params.optString("message"));
            }
            this.mLoadingDialog.show();
        } else {
            if (this.mLoadingDialog != null && mLoadingDialog.isShowing()) {
                this.mLoadingDialog.dismiss();
            }
        }
        return "";

    }

    @Override
    public String getName() {
        return "LoadingAlert";
    }
}
