/*
 * Dismisses the dialog and opens the trimmed data as a link with the system browser, answering 0
 * when a page is started and -1 when there is no activity, no link or no app to open it.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;

/**
 * Description:用系统浏览器打开 data 里的链接，关闭弹窗；打不开时 code -1
 */
public class CptOpenChromeAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        if (context == null || TextUtils.isEmpty(data)) {
            answer(context, callback, alertType, -1, data);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.trim()));
            // Only activities that accept links from a browser can match.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(intent);
            answer(context, callback, alertType, 0, data);
        } catch (ActivityNotFoundException e) {
            answer(context, callback, alertType, -1, data);
        }
    }

    @Override
    public String key() {
        return "openChrome";
    }
}
