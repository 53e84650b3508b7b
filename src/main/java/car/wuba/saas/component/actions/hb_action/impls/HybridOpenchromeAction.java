/*
 * Builds a browsable view intent for the query's url and reuses HybridEvokeAction.start to launch
 * it and choose the answer code.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * Opens the query's url in the system browser: {"url":"https://...","callback":"cb"}. Answers
 * {"code":0} when a browser took it, {"code":1} otherwise.
 */
@Action(key = "/openChrome")
public class HybridOpenchromeAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        String url = query.getString("url");
        // Stays null for an empty url, which start turns into code 1 without launching anything.
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // CATEGORY_BROWSABLE limits matches to activities that declare the browsable category.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        send(context, new HBResponse(query.getString("callback"),
                HbQuery.code(HybridEvokeAction.start(context, intent) ? 0 : 1)));
    }
}
