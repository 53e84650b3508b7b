/*
 * Forwards statistic events sent by a hybrid page to two analytics back ends. The JSON query is
 * parsed into a list of AnalyticEvent. The whole list goes to AnalyticsAgent at once, and then
 * each event goes to WMDA one by one. The context must be an Activity. Errors are printed and
 * nothing is sent back to the page.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.wmda.api.WMDA;

import java.util.List;

/**
 * @description hybrid与app通信处理类
 */

@Action(key = "/statistic")
public class HbBuryAction extends HBAction {

    /**
     * Fastjson target for the query. The events are read from its "data" array.
     */
    public static class HbStatisticBean {
        /**
         *属性
         */
        private List<AnalyticEvent> data;

        public List<AnalyticEvent> getData() {
            return data;
        }

        public void setData(List<AnalyticEvent> data) {
            this.data = data;
        }
    }

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        try {
            String query = bean.getQuery();
            if (!TextUtils.isEmpty(query)) {
                HbStatisticBean statisticBean = JSON.parseObject(query, HbStatisticBean.class);
                // A query without a "data" array parses to a bean with a null list and is skipped.
                if (statisticBean != null && statisticBean.getData() != null) {
                    AnalyticsAgent.getInstance().onEvent(context, statisticBean.getData());


                    for (AnalyticEvent event : statisticBean.getData()) {
                        String eventID = event.getEventId();
                        Activity activity = (Activity) context;
                        // The event id is parsed as a long. A non-numeric id throws here, and the
                        // catch below ends the loop. AnalyticsAgent has already received the full
                        // list, but later events miss WMDA.
                        WMDA.trackEvent(activity, Long.parseLong(eventID), event.getProperties());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
