/*
 * Parses the JSON value into a BuryModel and records the event with AnalyticsAgent. It records the
 * event with WMDA as well when the context is an Activity and the event id is numeric.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.events.model.BuryModel;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.wmda.api.WMDA;

public class BuryEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            BuryModel buryModel = JsonParser.parseToObj(value, BuryModel.class);
            if (buryModel != null) {
                // AnalyticsAgent receives the event id as a string, whatever its content.
                AnalyticsAgent.getInstance().onEvent(context, buryModel.eventId, buryModel.attributes);

                // WMDA needs a long id, so "1024" is sent as 1024L. An id such as "click_btn"
                // fails to parse and returns here, so only the AnalyticsAgent record is kept.
                if (!TextUtils.isEmpty(buryModel.eventId) && context instanceof Activity){
                    long id;
                    try {
                        id = Long.parseLong(buryModel.eventId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    WMDA.trackEvent((Activity) context, id, buryModel.attributes);
                }

            }
        }
    }
}
