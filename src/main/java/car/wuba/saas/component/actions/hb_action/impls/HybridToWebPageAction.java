/*
 * Parses the query into a ToHBJumpParamBean, fills in a default title when the page names none,
 * and opens the page screen for a result under requestCode(). onActivityResult then answers the
 * callback stored by onAction. Subclasses only override defaultTitle or declare their own
 * REQUEST_CODE in @Action, so the same flow serves several action keys.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

/**
 * Opens a web page in a new page screen (HBActivity): query
 * {"url":"...","title":"...","jumpParameter":{...},"callback":"cb"}. When that page closes, its
 * result values ("ToWebParam", JSON) answer the callback ("" without any).
 */
@Action(key = "/commonWebPage", requestCode = HybridToWebPageAction.REQUEST_CODE)
public class HybridToWebPageAction extends HBAction {
    public static final int REQUEST_CODE = 1;

    private String callback;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // An empty query, bad JSON or a missing url each return before anything opens, and the
        // page gets no answer.
        if (TextUtils.isEmpty(bean.getQuery())) {
            return;
        }
        ToHBJumpParamBean paramBean;
        try {
            paramBean = JSON.parseObject(bean.getQuery(), ToHBJumpParamBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (paramBean == null || TextUtils.isEmpty(paramBean.getUrl())) {
            return;
        }
        // Stored before the screen opens so onActivityResult can answer; a later call overwrites
        // it.
        callback = paramBean.getCallback();
        if (TextUtils.isEmpty(paramBean.getTitle()) && !TextUtils.isEmpty(defaultTitle())) {
            paramBean.setTitle(defaultTitle());
            // The query is rewritten only when the default title is applied, so the opened page
            // finds that title among its own parameters.
            bean.setQuery(JSON.toJSONString(paramBean));
        }
        // The same requestCode() value is compared in onActivityResult, which ties the returning
        // screen to this action.
        bean.setRequestCode(requestCode());
        HBActivity.goHBActivityForResult(context, JSON.toJSONString(bean));
    }

    /**
     * Title of the opened page when the query names none.
     */
    protected String defaultTitle() {
        return null;
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // No callback means the page asked for no answer, so nothing is sent.
        if (requestCode != requestCode() || TextUtils.isEmpty(callback)) {
            return;
        }
        // A screen that closes without result data still answers, with an empty string.
        String result = data == null ? null : data.getStringExtra("ToWebParam");
        send(context, new HBResponse(callback, result == null ? "" : result));
    }
}
