package com.dortefen.certify.logic;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.dortefen.certify.out.ICertifyPlugin;

/**
 * The face check without a screen of its own (FACEPLUS_NOUI): the face SDK runs with the token
 * the bundle carries ("token"), and the callback hears 0 for a pass, else the SDK's code.
 */
public class FacePlusApi {
    private static final FacePlusApi INSTANCE = new FacePlusApi();

    public static FacePlusApi getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Bundle bundle, final ICertifyPlugin.CallBack callBack) {
        RPVerify.init(context);
        RPVerify.start(context, bundle.getString("token"), new RPEventListener() {
            @Override
            public void onFinish(RPResult result, String code, String msg) {
                int resultCode;
                if (result == RPResult.AUDIT_PASS) {
                    resultCode = 0;
                } else {
                    try {
                        resultCode = Integer.parseInt(code);
                    } catch (NumberFormatException e) {
                        resultCode = -1;
                    }
                }
                callBack.onResult(new ICertifyPlugin.R(resultCode, msg));
            }
        });
    }
}
