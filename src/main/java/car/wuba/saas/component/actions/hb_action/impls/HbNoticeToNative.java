package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * A page tells the native screens something: query {"type":"name","data":...,"callback":"cb"} is
 * posted on the app's event bus as an AsyncEvent tagged with the type (data as arg2). Answers
 * {"code":0}, or {"code":1} without a type.
 */
@Action(key = "/noticeToNative")
public class HbNoticeToNative extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        String type = query.getString("type");
        int code = 1;
        if (!TextUtils.isEmpty(type)) {
            AsyncEvent event = new AsyncEvent(type);
            event.arg2 = query.getString("data");
            EventDispater.getDefault().postEvent(event);
            code = 0;
        }
        send(context, new HBResponse(query.getString("callback"), HbQuery.code(code)));
    }
}
