/*
 * Lets JS open ResultActivity and get back the string it returns. getResult saves the JS callback
 * and starts ResultActivity for a result from the host's current RN fragment. onActivityResult
 * then matches the request code and passes the "result" extra to that callback.
 */
package com.dortefen.wubarnlib.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rn.common.IRNInitialInterface;
import com.dortefen.wubarnlib.view.RNActivity;
import com.dortefen.wubarnlib.view.ResultActivity;

/**
 * 启动ResultActivity，并把返回的结果回调给JS
 */

public class ResultManager extends WubaReactContextBaseJavaModule {

    /**
     * 16 * 16 + 16 + 1 = 273; onActivityResult compares against this to pick out the results of
     * its own launch.
     */
    private static final int REQUESTCODE = 16 * 16 + 16 + 1;
    private Callback callback;

    public ResultManager(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getResult(Callback callback) {
        // Saved before the checks, so a new call replaces any pending callback, which then never
        // fires.
        this.callback = callback;
        if (getActivity() == null) {
            return;
        }
        // 只有RNActivity或实现了IRNInitialInterface的Activity才能通过当前RN Fragment启动ResultActivity
        if (getActivity() instanceof RNActivity) {
            if (((RNActivity) getActivity()).getCurrentRNFragment() != null) {
                ((RNActivity) getActivity()).getCurrentRNFragment().startActivityForResult(new Intent(getActivity(), ResultActivity.class), REQUESTCODE);
            }
        } else if (getActivity() instanceof IRNInitialInterface) {
            //Other activity
            ((IRNInitialInterface) getActivity()).getCurrentRNFragment().startActivityForResult(new Intent(getActivity(), ResultActivity.class), REQUESTCODE);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (callback == null)
            return;
        // A cancelled result or another request code leaves the callback pending; only a success
        // invokes and clears it, so it fires at most once.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            callback.invoke(result);
            callback = null;
        }
    }
}
