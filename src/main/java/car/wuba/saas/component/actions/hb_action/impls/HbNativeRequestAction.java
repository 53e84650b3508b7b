/*
 * Runs a native network request for the web page and returns its outcome. onAction hands the raw
 * query to NativeRequestEvent, together with a listener that keeps that same query. On success or
 * failure, the listener packs the status and the two result strings into a map and serializes it
 * to JSON. It sends that JSON under the "callback" name from the query, prefixed with the query's
 * "id" and a comma when an id is present.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.NativeRequestEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Action(key = "/nativeRequest")
public class HbNativeRequestAction extends HBAction {

    private String id;

    @Override
    public void onAction(Context context, PageJumpBean jumpBean) {
        NativeRequestEvent requestEvent = new NativeRequestEvent();
        // The whole query string is stored as the listener's callback argument, and each result
        // parses it again for "callback" and "id".
        requestEvent.setOnRequestListener(new HybridNativeRequestListener(context, this,jumpBean.getQuery()));
        requestEvent.doEvent(context,jumpBean.getQuery());
    }

    /**
     * Keeps the context and action only weakly, so a pending request does not hold the page alive.
     */
    public static class HybridNativeRequestListener implements NativeRequestEvent.OnRequestListener {

        WeakReference<Context> mContext;
        WeakReference<HBAction> mAction;
        private String callback;

        public HybridNativeRequestListener(Context context, HBAction action,String callback) {
            mContext = new WeakReference<>(context);
            mAction = new WeakReference<>(action);
            this.callback = callback;
        }

        @Override
        public void onFail(int status, String data, String headers) {
            Map<String, String> map =new HashMap<>();
            map.put("data",headers);
            map.put("headers",data);
            map.put("status",Integer.toString(status));

            // For example, a query {"callback":"cb","id":"7"} failing with status 500 sends to
            // "cb" a payload starting "7," followed by the map JSON, whose status is "500".
            // Without an id, the payload is the JSON alone.
            String id = JSON.parseObject(this.callback).getString("id");

            HBResponse response = new HBResponse(JSON.parseObject(this.callback).getString("callback"),
                    (TextUtils.isEmpty(id) ? "" : id + ",") + JsonParser.parseToJson(map));
            mAction.get().send(mContext.get(), response);
        }

        @Override
        public void onSuccess(String data, String status, String headers) {
            Map<String, String> map =new HashMap<>();
            map.put("headers",data);
            map.put("data",headers);
            map.put("status",status);

            // Success follows the same payload rule, except that the status arrives here as a
            // string and is stored unchanged.
            String id      = JSON.parseObject(this.callback).getString("id");

            HBResponse response = new HBResponse(JSON.parseObject(this.callback).getString("callback"),
                    (TextUtils.isEmpty(id) ? "" : id + ",") + JsonParser.parseToJson(map));
            mAction.get().send(mContext.get(), response);
        }
    }
}
