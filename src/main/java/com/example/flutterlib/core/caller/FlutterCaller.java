/*
 * Bridges middleware page-jump calls to FlutterAction handlers. call resolves the action from the
 * jump path and runs it. onActivityResult resolves an action from the request code, so a result
 * returns to the action that started that activity. Both lookups go through the
 * FlutterActionManager singleton.
 */
package com.example.flutterlib.core.caller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.Logger;

import com.example.flutterlib.core.action.FlutterAction;
import com.example.flutterlib.core.action.FlutterActionManager;

public class FlutterCaller implements Caller<PageJumpBean> {
    @Override
    public void call(Context context, PageJumpBean params) {
        String path = params.getPath();

        // An unknown path shows a short toast saying the protocol is not supported yet, then
        // stops.
        FlutterAction flutterAction = FlutterActionManager.getInstance().getFlutterActionImpByKey(context,path);
        if (null == flutterAction) {
            Toast.makeText(context, "暂不支持此协议:" + path, Toast.LENGTH_SHORT).show();
            return;
        }
        flutterAction.onAction(context, params);
    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // An unmatched request code is only logged as a warning and the result is dropped.
        FlutterAction flutterAction = FlutterActionManager.getInstance().getFlutterActionImpByCode(context,requestCode);
        if (null == flutterAction) {
            Logger.w("FlutterCaller", "FlutterActionManager未找到此requestCode:" + requestCode + "对应的action");
            return;
        }
        flutterAction.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public WareType type() {
        return WareType._FLUTTER;
    }
}
