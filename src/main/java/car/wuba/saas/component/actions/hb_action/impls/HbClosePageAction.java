/*
 * Closes the current hybrid page. When the page is hosted in an HBActivity whose fragment
 * implements IHBPageData, it first tells the fragment to set result data. Any other Activity is
 * only finished. Exceptions are caught and printed.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.interfaces.IHBPageData;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.util.List;

/**
 * @description hybrid与app通信处理类
 */

@Action(key = "/closeCurrentPage")
public class HbClosePageAction extends HBAction {

    public static class HbStatisticBean {
        /**
         * 属性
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
            // The instanceof checks keep the fragment call limited to hosts that support it. Other
            // contexts skip straight to finish().
            if(context instanceof HBActivity) {
                // Passes the code 112 before finish(), so the fragment's result data is in place
                // when the page closes.
                if (((HBActivity) context).fragment instanceof IHBPageData) {
                    ((IHBPageData) ((HBActivity) context).fragment).setResultData(112);
                }
            }
            ((Activity)context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
