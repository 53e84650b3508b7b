/*
 * Takes a batch of analytics events from the query and sends each one through a BuryEvent of its
 * own.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.BuryEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * Several analytics events at once: query {"data":[{"eventId":"1","attributes":{...}}, ...]} (or
 * the bare array); each goes out as /analytics does it.
 */
@Action(key = "multiAnalytics")
public class HybridMultiAnalyticsAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        String query = bean.getQuery();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        JSONArray events;
        try {
            // A leading "[" after trimming picks the bare-array form; anything else is read as an
            // object and its data array is used, so "[{...},{...}]" gives two events.
            events = query.trim().startsWith("[") ? JSON.parseArray(query) : HbQuery.of(query).getJSONArray("data");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // An object without a data key gives null here.
        if (events == null) {
            return;
        }
        for (int i = 0; i < events.size(); i++) {
            try {
                // getString turns each element back into JSON text for BuryEvent. With a fresh
                // event and a catch for each element, one bad entry is logged and the rest still
                // go out.
                new BuryEvent().doEvent(context, events.getString(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
