/*
 * Handles the dialog's "webRecharge" button: the dialog closes first, then the recharge page named
 * by data opens in the web container and the callback gets code 0, or -1 when nothing can be
 * opened.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.hybrid.business.HBActivity;

/**
 * Description:网页充值：关闭弹窗，在 web 容器里打开 data 给的充值页（链接，或页面跳转 json）
 */
public class CptWebRechargeAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        // A detached fragment has no activity and empty data names no page; either one answers -1.
        if (context == null || TextUtils.isEmpty(data)) {
            answer(context, callback, alertType, -1, data);
            return;
        }
        HBActivity.goHBActivityForResult(context, data);
        answer(context, callback, alertType, 0, data);
    }

    @Override
    public String key() {
        return "webRecharge";
    }
}
