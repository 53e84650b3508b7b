/*
 * Reports to a hybrid page whether an app with a given package name is installed. onAction parses
 * packageName and callback from the JSON query. It checks the package through the application's
 * PackageManager and replies with a JSON Result whose code is "1" when the app is found and "0"
 * when it is not. Parse or lookup errors are caught, and then no reply is sent.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @description 检查指定应用是否已安装
 */
@Action(key = "/hasSpecifiedApp")
public class HbHasSpecifiedAppAction extends HBAction {

    /**
     * Fastjson target for the query. onAction reads only packageName and callback.
     */
    public static class HasSpecifiedAppVo implements Serializable {
        public String packageName;//应用包名

        public String callback;
        public String appScheme;
    }

    /**
     * Serialized with fastjson as the reply body, for example {"code":"1"}.
     */
    public static class Result implements Serializable {
        /**
         * 结果 0：false  1：true
         */
        public String code = "0";
    }

    /**
     * Treats any package that getPackageInfo can resolve as installed. NameNotFoundException is
     * the only "not installed" signal, and other exceptions pass up to onAction's catch.
     */
    public boolean isInstall(String packageName) {
        boolean installed = false;
        PackageManager packageManager = BaseApp.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            Log.d("HbHasSpecifiedAppAction", "packageName:" + packageInfo.packageName);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        try {
            // A query that fails to parse, or one without a packageName, ends in the catch below,
            // so the page gets no answer.
            HasSpecifiedAppVo hbSpecifiedAppParams = JSON.parseObject(bean.getQuery(), HasSpecifiedAppVo.class);
            Result result = new Result();

            //检查应用是否已安装
            if (isInstall(hbSpecifiedAppParams.packageName)) {
                result.code = "1";
            } else {
                result.code = "0";
            }

            //组装数据回调给H5
            HBResponse hbResponse = new HBResponse(hbSpecifiedAppParams.callback, JSON.toJSONString(result));
            // The reply goes to the callback named in the query.
            send(context, hbResponse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
