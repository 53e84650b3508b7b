package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * Opens the messaging app with a text ready to send: query {"phone":"...","content":"...",
 * "callback":"cb"}. Answers {"code":0} when the messaging app opened, {"code":1} otherwise.
 */
@Action(key = "/sendSMS")
public class HybridSendSMSAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        String phone = query.getString("phone");
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (TextUtils.isEmpty(phone) ? "" : phone.trim())));
        intent.putExtra("sms_body", query.getString("content"));
        send(context, new HBResponse(query.getString("callback"),
                HbQuery.code(HybridEvokeAction.start(context, intent) ? 0 : 1)));
    }
}
