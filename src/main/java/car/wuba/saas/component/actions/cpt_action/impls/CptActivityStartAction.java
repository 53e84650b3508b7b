/*
 * Dismisses the dialog and starts the page described by the raw data through
 * ImplicitStartActivityEvent. The answer carries code 0 when the event returns normally and -1
 * when it throws, with the data sent back unchanged either way.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.ImplicitStartActivityEvent;

/**
 * Description:隐式启动页面：关闭弹窗，按 data（{"url":"scheme://...","params":{},"requestCode":-333}）
 * 打开能处理该 url 的页面；data 不对时 code -1
 */
public class CptActivityStartAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        // Read before dismissing, while the fragment is still attached.
        Context context = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        // Any exception from the event, such as data it cannot use, becomes code -1 instead of
        // escaping.
        try {
            new ImplicitStartActivityEvent().doEvent(context, data);
            answer(context, callback, alertType, 0, data);
        } catch (Exception e) {
            e.printStackTrace();
            answer(context, callback, alertType, -1, data);
        }
    }

    @Override
    public String key() {
        return "startActivity";
    }
}
