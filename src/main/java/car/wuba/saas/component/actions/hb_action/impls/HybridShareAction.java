/*
 * Handles the "/newShare" hybrid request: it builds a ShareEvent in "old" mode, wires a listener
 * that turns each reported share stage into a CallBackResult, and starts the event with the query.
 * Each stage the event reports becomes one reply to the same callback taken from the query.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.ShareEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.json.JsonParser;

@Action(key = "/newShare")
public class HybridShareAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            JSONObject arg = JSON.parseObject(query);
            // Parsing runs only on a non-empty query; a missing "callback" key leaves callback
            // null.
            final String callback = arg.getString("callback");
            ShareEvent shareEvent = new ShareEvent("old");
            shareEvent.setOnShareCallback(new ShareEvent.HybridShareListener() {
                @Override
                public void onStart() {
                    // Status codes used by this listener: "0" start, "1" success, "-2" cancel,
                    // "-1" failure or exception. Start and exception replies carry an empty
                    // platform string; the others name the platform through convertPlatform.
                    ShareEvent.CallBackResult startResult = new ShareEvent.CallBackResult("0", "开始分享", "");
                    HBResponse startResponse = new HBResponse(callback, JsonParser.parseToJson(startResult));
                    send(context, startResponse);
                }

                @Override
                public void onCancel(Platform platform, String message) {
                    ShareEvent.CallBackResult cancelResult = new ShareEvent.CallBackResult("-2", "分享取消", ShareEvent.convertPlatform(platform));
                    HBResponse cancelResponse = new HBResponse(callback, JsonParser.parseToJson(cancelResult));
                    send(context, cancelResponse);
                }

                @Override
                public void onFail(Platform platform, String message) {
                    // A non-empty message is passed on; an empty one gives the default failure text.
                    ShareEvent.CallBackResult failResult = new ShareEvent.CallBackResult("-1", TextUtils.isEmpty(message) ? "分享失败" : message, ShareEvent.convertPlatform(platform));
                    HBResponse failResponse = new HBResponse(callback, JsonParser.parseToJson(failResult));
                    send(context, failResponse);
                }

                @Override
                public void onException() {
                    // Exception replies always use the default failure text, since no message is
                    // available here.
                    ShareEvent.CallBackResult exceptionResult = new ShareEvent.CallBackResult("-1", "分享失败", "");
                    HBResponse exceptionResponse = new HBResponse(callback, JsonParser.parseToJson(exceptionResult));
                    send(context, exceptionResponse);
                }

                @Override
                public void onSuccess(Platform platform) {
                    ShareEvent.CallBackResult successResult = new ShareEvent.CallBackResult("1", "分享成功", ShareEvent.convertPlatform(platform));
                    HBResponse successResponse = new HBResponse(callback, JsonParser.parseToJson(successResult));
                    send(context, successResponse);
                }
            });
            // The full query string, not only the parsed callback, is given to the event.
            shareEvent.doEvent(context, pageJumpBean.getQuery());
        }
    }
}
