/*
 * Dismisses the dialog and opens the dialer with the number taken from data by getPhone. Without
 * an activity or a number it answers -1 and opens nothing; otherwise it answers 0 once the dialer
 * is started.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;

import org.json.JSONObject;

/**
 * Description:拨打电话：关闭弹窗，打开拨号盘。data 为电话号码，或 {"phone":"..."}
 */
public class CptCallPhoneAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        Context context = fragment.getActivity();
        fragment.dismissAllowingStateLoss();
        String phone = getPhone(data);
        if (context == null || TextUtils.isEmpty(phone)) {
            answer(context, callback, alertType, -1, data);
            return;
        }
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
        answer(context, callback, alertType, 0, data);
    }

    /**
     * Examples: " 12345 " gives "12345"; {"phone":"12345"} gives "12345"; JSON without phone,
     * unparsable text starting with "{", null or "" all give "".
     */
    static String getPhone(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String text = data.trim();
        if (text.startsWith("{")) {
            try {
                return new JSONObject(text).optString("phone");
            } catch (Exception e) {
                return "";
            }
        }
        return text;
    }

    @Override
    public String key() {
        return "callPhone";
    }
}
