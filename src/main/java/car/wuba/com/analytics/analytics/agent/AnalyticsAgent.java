/*
 * Routes analytics calls to the Umeng MobclickAgent SDK through one process-wide instance. Each
 * onEvent overload narrows its input (a single AnalyticEvent, a list of them, a bare id, a map or
 * a SingleElementMap) down to doAnalyticsEvent. That method drops empty ids, picks an application
 * context, sends the event and then mirrors it to AnalyticsWindowManager. Page, pause, resume,
 * kill and value calls pass straight to MobclickAgent without those checks.
 */
package car.wuba.com.analytics.analytics.agent;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.com.analytics.analytics.AnalyticsApplication;
import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.com.analytics.analytics.model.SingleElementMap;
import car.wuba.saas.developer.window.AnalyticsWindowManager;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class AnalyticsAgent implements IAnalytics {

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialization
     * creates it once without explicit locking.
     */
    private static class Singleton {
        private static AnalyticsAgent INSTANCE = new AnalyticsAgent();
    }

    private void doAnalyticsEvent(Context context, String eventId, Map<String, String> values) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Uses the application context so the SDK keeps no activity; a null context falls back to
        // AnalyticsApplication.getInstance().
        Context appContext = context != null ? context.getApplicationContext() : AnalyticsApplication.getInstance();
        // A null map selects the id-only SDK call instead of passing null properties.
        if (values == null) {
            MobclickAgent.onEvent(appContext, eventId);
        } else {
            MobclickAgent.onEvent(appContext, eventId, values);
        }
        AnalyticsWindowManager.getInstance().showAnalyticsEvent(appContext, eventId, values);
    }

    public static AnalyticsAgent getInstance() {
        return Singleton.INSTANCE;
    }


    @Override
    public void onEvent(Context context, AnalyticEvent event) {
        if (event != null) {
            onEvent(context, event.getEventId(), event.getProperties());
        }
    }

    @Override
    public void onEvent(Context context, List<AnalyticEvent> events) {
        if (events != null) {
            // Each element goes through the single-event overload, so null entries in the list are
            // skipped.
            for (AnalyticEvent event : events) {
                onEvent(context, event);
            }
        }
    }

    @Override
    public void onEvent(Context context, String eventId) {
        doAnalyticsEvent(context, eventId, null);
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> values) {
        doAnalyticsEvent(context, eventId, values);
    }

    @Override
    public void onEvent(Context context, String eventId, SingleElementMap<String, String> values) {
        // A null SingleElementMap records nothing, unlike the Map overload, where a null map still
        // sends the id-only event.
        if (values != null) {
            onEvent(context, eventId, values.toMap());
        }
    }

    @Override
    @Deprecated
    public void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
        // Bypasses doAnalyticsEvent: no empty-id check, no application-context substitution and no
        // window display.
        MobclickAgent.onEventValue(context, eventId, values, value);
    }

    @Override
    public void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }


    private AnalyticsAgent() {

    }

}
