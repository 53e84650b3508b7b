/*
 * Parses the query into PullRefreshBean and applies its flag to the SmartRefreshLayout of the
 * hosting HBActivity's fragment. When refresh is enabled and a callback is given, it also installs
 * a listener that answers the page on each pull. Only an HBActivity host whose fragment has a
 * refresh layout is handled; any other host returns silently.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;

/**
 * Turns the page's pull-down refresh on or off. Query: {"pullRefresh":true,"callback":"name"};
 * a pull then answers the callback with {"result":1} (pull-up load, set by /loaddefaultoptnew,
 * uses result 2). The page ends the refresh with /pullendnotify.
 */
@Action(key = "/pullRefresh")
public class HbSetPullRefreshAction extends HBAction {

    /**
     * Serialized with fastjson as the body of each pull answer; result 1 marks a pull-down
     * refresh.
     */
    public static class PullCallBackBean implements Serializable {
        public int result;
    }

    /**
     * Target of the query parse; a query without a pullRefresh key leaves it false, which turns
     * the refresh off.
     */
    public static class PullRefreshBean implements Serializable {
        public boolean pullRefresh;
        public String callback;
    }

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        // The context must be the HBActivity itself, because its public fragment field is read
        // below.
        if (bean == null || TextUtils.isEmpty(bean.getQuery()) || !(context instanceof HBActivity)) {
            return;
        }
        final PullRefreshBean refreshBean;
        // Malformed JSON ends the action before the layout is touched.
        try {
            refreshBean = JSON.parseObject(bean.getQuery(), PullRefreshBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        HBActivity activity = (HBActivity) context;
        if (refreshBean == null || activity.fragment == null || activity.fragment.getRefreshLayout() == null) {
            return;
        }
        SmartRefreshLayout refreshLayout = activity.fragment.getRefreshLayout();
        // This is applied even when false, so {"pullRefresh":false} switches off a refresh that
        // was enabled earlier.
        refreshLayout.setEnableRefresh(refreshBean.pullRefresh);
        // A disabled refresh or an empty callback installs no listener, so the layout keeps
        // whatever listener it already had.
        if (refreshBean.pullRefresh && !TextUtils.isEmpty(refreshBean.callback)) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    PullCallBackBean callBackBean = new PullCallBackBean();
                    callBackBean.result = 1;
                    // Each pull sends {"result":1} to the callback captured from this call's
                    // query.
                    send(context, new HBResponse(refreshBean.callback, JSON.toJSONString(callBackBean)));
                }
            });
        }
    }
}
