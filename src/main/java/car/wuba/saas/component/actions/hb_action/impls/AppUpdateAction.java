package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.AndroidUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * App upgrade from a page: with a download "url" in the query the installer package is fetched
 * by the system (browser / download handler) and the callback gets {"code":0} ({"code":1} when
 * nothing takes it); without one the callback gets the installed version
 * {"code":0,"versionName":"..."}.
 */
@Action(key = "/AppUpgrade")
public class AppUpdateAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        String url = query.getString("url");
        JSONObject answer = new JSONObject();
        if (TextUtils.isEmpty(url)) {
            answer.put("code", 0);
            answer.put("versionName", AndroidUtil.getVersionName(context));
        } else {
            answer.put("code", HybridEvokeAction.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url))) ? 0 : 1);
        }
        send(context, new HBResponse(query.getString("callback"), answer.toJSONString()));
    }
}
