/*
 * Lets a page attach a callback to its screen's resume and pause. onAction stores or removes the
 * subscription in the shared eventMap under its event name and attaches a lifecycle observer to
 * the screen, and notifyEvent looks the name up in the map on each event. Because the lookup
 * happens at event time, unsubscribing needs no observer removal, and a later subscription under
 * the same name replaces the earlier callback.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import car.wuba.saas.component.common.DataSaveContainer;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A page subscribes to its screen's device events: query {"eventName":"resume|pause",
 * "callback":"cb"}. The subscription is kept in DataSaveContainer.eventMap (by event name); each
 * time the screen comes back to the front (resume) or leaves it (pause), the callback is answered
 * {"eventName":"resume"}. An empty callback unsubscribes.
 */
@Action(key = "deviceEvent")
public class HbEventSubscribeAction extends HBAction {
    public static final String RESUME = "resume";
    public static final String PAUSE = "pause";

    /**
     * Parsed directly from the query JSON. eventName is the map key and callback is the name the
     * page is answered on.
     */
    public static class HbEventSubscribeBean implements Serializable {
        private String eventName;
        private String callback;

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }

    /**
     * The last screen an observer was attached to; it keeps the same screen from getting a second
     * observer, which would send every event twice.
     */
    private LifecycleOwner observed;

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        HbEventSubscribeBean subscribeBean;
        try {
            subscribeBean = JSON.parseObject(bean.getQuery(), HbEventSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (subscribeBean == null || TextUtils.isEmpty(subscribeBean.getEventName())) {
            return;
        }
        // An empty callback removes that name's entry, so later events of that name send nothing.
        if (TextUtils.isEmpty(subscribeBean.getCallback())) {
            DataSaveContainer.getInstance().eventMap.remove(subscribeBean.getEventName());
            return;
        }
        DataSaveContainer.getInstance().eventMap.put(subscribeBean.getEventName(), subscribeBean);
        // Only a lifecycle-owning context can be observed; a different screen gets its own
        // observer and becomes the remembered one.
        if (context instanceof LifecycleOwner && observed != context) {
            observed = (LifecycleOwner) context;
            observed.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        notifyEvent(context, RESUME);
                    } else if (event == Lifecycle.Event.ON_PAUSE) {
                        notifyEvent(context, PAUSE);
                    }
                }
            });
        }
    }

    private void notifyEvent(Context context, String eventName) {
        HbEventSubscribeBean subscribeBean = DataSaveContainer.getInstance().eventMap.get(eventName);
        if (subscribeBean != null) {
            // The event name here is always one of the two constants, so building the JSON by
            // concatenation needs no escaping.
            send(context, new HBResponse(subscribeBean.getCallback(), "{\"eventName\":\"" + eventName + "\"}"));
        }
    }
}
