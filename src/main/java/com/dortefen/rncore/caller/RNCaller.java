/*
 * Carries out _REACT middleware page jumps. call resolves the bean's path to an RNAction through
 * RNActionManager for the given context and runs it. onActivityResult routes a result to the
 * action registered under its request code. Exceptions from either action are caught and printed,
 * and an unknown path shows a short toast naming it.
 */
package com.dortefen.rncore.caller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.rn_action.RNAction;
import com.dortefen.rncore.rn_action.RNActionManager;

public class RNCaller implements Caller<PageJumpBean> {
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        try {
                // Only actions whose annotation gives a request code other than -1 are registered
                // for results, so any other code finds nothing and is skipped.
                RNAction mRNAction = RNActionManager.getInstance().getRNActionImpByCode(context, requestCode);
                if (mRNAction != null) {
                    mRNAction.onActivityResult(context, requestCode, resultCode, intent);
                }
        }catch (Exception e){
                e.printStackTrace();
        }
    }

    @Override
    public WareType type() {
        return WareType._REACT;
    }

    @Override
    public void call(Context context, PageJumpBean tBean) {
        RNAction action = null;
        String path = tBean.getPath();
        action =  RNActionManager.getInstance().getRNActionImpByKey(context, path);

        if (action != null) {
            try {
                action.onAction(context, tBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "暂不支持此协议" + path, Toast.LENGTH_SHORT).show();
        }
    }

}
