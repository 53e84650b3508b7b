/*
 * Answers 0 first, then dismisses the dialog and lets FinishActivityEvent end the dialog's page
 * with the result described in data.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.FinishActivityEvent;

/**
 * Description:关闭弹窗并结束当前页面；data（{"resultCode":-1,"data":{}}）作为页面结果带给上一页
 */
public class CptFinishActivityAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        // Sent before the page ends, while it can still receive the answer.
        answer(context, callback, alertType, 0, data);
        fragment.dismissAllowingStateLoss();
        new FinishActivityEvent().doEvent(context, data);
    }

    @Override
    public String key() {
        return "finishActivity";
    }
}
