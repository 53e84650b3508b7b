/*
 * Dismisses the dialog and answers 0 with the data unchanged, so the page gets the component's
 * result as a confirmation.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;

/**
 * Description:确定：关闭弹窗，把组件的结果（按钮 data、选择器选中项、验证码...）回给页面，code 0
 */
public class CptConfirmAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        answer(context, callback, alertType, 0, data);
    }

    @Override
    public String key() {
        return "confirm";
    }
}
