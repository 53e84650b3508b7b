/*
 * Answers 0, dismisses the dialog, then finishes every activity the lifecycler lists plus the
 * dialog's own activity.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.component.actions.cpt_action.HBCptAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:退出应用：关闭弹窗，结束所有打开的页面
 */
public class CptExitAppAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        // The answer is sent before any page is finished.
        answer(context, callback, alertType, 0, data);
        fragment.dismissAllowingStateLoss();
        // A copy, so adding the dialog's activity leaves the lifecycler's own list untouched.
        List<Activity> activities = new ArrayList<>(ActivityLifecycler.getInstance().getList());
        // Added only when missing, so it is not finished twice.
        if (context instanceof Activity && !activities.contains(context)) {
            activities.add((Activity) context);
        }
        for (Activity activity : activities) {
            // Activities already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public String key() {
        return "exitApp";
    }
}
