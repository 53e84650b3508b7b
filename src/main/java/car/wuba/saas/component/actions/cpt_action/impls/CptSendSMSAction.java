/*
 * Answers the dialog's "sendSMS" button with code 0 and the data unchanged, and leaves the dialog
 * open so the page can send the code while the dialog stays on screen.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;

/**
 * Description:短信验证弹窗里的“发送验证码”：弹窗保持打开（倒计时由组件开始），
 * 告诉页面向 data 里的手机号发送验证码，code 0
 */
public class CptSendSMSAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        answer(context, callback, alertType, 0, data);
    }

    @Override
    public String key() {
        return "sendSMS";
    }
}
