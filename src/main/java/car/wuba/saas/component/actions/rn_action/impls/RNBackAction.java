/*
 * Handles a back request from a React Native screen. It finishes the hosting Activity with a
 * result that carries the return data, the callback name and the request bean the screen was
 * started with, then sends an empty reply.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.CSTReact1Activity;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTNativeFunctionBackAction")
public class RNBackAction extends RNAction {
    public static String RETURN_DATA_KEY = "callbackParamKey";
    /**
     * Result code passed to setResult. It is 111, not Activity.RESULT_OK (-1), so the receiving
     * screen must compare against this field.
     */
    public static int RESULT_OK = 111;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // Only an Activity can be given a result and finished, so any other context ends the call
        // with no reply.
        if (!(context instanceof Activity)){
            return;
        }

        Activity mActivity = (Activity) context;
        PageJumpBean pageBean = (PageJumpBean) mActivity.getIntent().getSerializableExtra("reqPageJumpBean");
        String return_data = mActivity.getIntent().getStringExtra(RETURN_DATA_KEY);
        String callbackName = mActivity.getIntent().getStringExtra(CSTReact1Activity.JS_CALLBACK_NAME);
        Log.d("RNBackAction","return_data:" + return_data);
        Log.d("RNBackAction","callbackName:" + callbackName);

        Intent intent = new Intent();
        intent.putExtra(RETURN_DATA_KEY, return_data);
        intent.putExtra(CSTReact1Activity.JS_CALLBACK_NAME, callbackName);
        intent.putExtra("reqPageJumpBean", pageBean);
        mActivity.setResult(RESULT_OK, intent);
        mActivity.finish();
        RNResponse response = new RNResponse(bean.getProtocol(),"");
        send(context, response);
    }
}
