/*
 * Dismisses the dialog and answers -1 with the button's data unchanged, doing nothing else, so the
 * page learns the user cancelled.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;

/**
 * Description:取消：关闭弹窗，告诉页面用户取消了（code -1，带回按钮的 data）
 */
public class CptCancelAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        answer(context, callback, alertType, -1, data);
    }

    @Override
    public String key() {
        return "cancel";
    }
}
