/*
 * Declares the calls of an analytics agent: single events as objects, lists, bare ids or ids with
 * properties, page start and end marks by page name, and pause, resume and process-kill marks by
 * context. Only the contract is here, and each implementing class decides what is recorded or
 * sent.
 */
package car.wuba.com.analytics.analytics.agent;

import android.content.Context;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.com.analytics.analytics.model.SingleElementMap;

import java.util.List;
import java.util.Map;

/**
 * What the app's analytics agent offers: events with optional properties, and page and
 * session marks.
 */
public interface IAnalytics {

    void onEvent(Context context, AnalyticEvent event);

    void onEvent(Context context, List<AnalyticEvent> events);

    void onEvent(Context context, String eventId);

    void onEvent(Context context, String eventId, Map<String, String> values);

    /**
     * SingleElementMap turns into a one-entry HashMap through toMap.
     */
    void onEvent(Context context, String eventId, SingleElementMap<String, String> values);

    @Deprecated
    void onEventValue(Context context, String eventId, Map<String, String> values, int value);

    void onKillProcess(Context context);

    void onPageEnd(String pageName);

    void onPageStart(String pageName);

    void onPause(Context context);

    void onResume(Context context);
}
