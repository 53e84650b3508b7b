/*
 * Parses the optional query and builds the sheet in code: an EditText above a BaseKeyboardView
 * that shows a NumberKeyboard bound to that EditText. The sheet is then shown at the bottom of the
 * window. A one-element boolean array is shared by the done listener and the dismiss listener.
 * Done sets the flag before it dismisses, so the dismiss that follows stays silent, while any
 * other dismissal answers -1 with the current text.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;
import car.wuba.saas.ui.keyboard.KeyboardUtil;
import car.wuba.saas.ui.keyboard.NumberKeyboard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 数字键盘: a bottom sheet with an input field and the app's number keyboard. The query may preset
 * the text and a hint ({"value":"12","placeholder":"..."}). Done answers {"code":0,"value":"123"}
 * and closes; the cancel key or closing the sheet answers {"code":-1,"value":"<text>"}. One answer
 * per sheet; nothing is shown without an Activity.
 */
public class KeyboardNumberEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String data) {
        // A dialog needs a live Activity window, so a plain Context or a finishing Activity
        // returns with no answer.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        String value = "";
        String hint = "";
        // Empty or non-JSON data leaves value and hint empty; a parse failure is logged and the
        // sheet still opens with empty fields.
        if (!TextUtils.isEmpty(data) && data.trim().startsWith("{")) {
            try {
                JSONObject query = JSON.parseObject(data);
                // A missing key reads as null and is mapped to "", so setText and setHint never
                // receive null.
                value = query.getString("value") == null ? "" : query.getString("value");
                hint = query.getString("placeholder") == null ? "" : query.getString("placeholder");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(context);
        editText.setText(value);
        editText.setHint(hint);
        // Puts the cursor after the preset text, e.g. at position 2 after "12", so new digits are
        // appended.
        editText.setSelection(editText.getText().length());
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BaseKeyboardView keyboardView = new BaseKeyboardView(context, null);
        NumberKeyboard keyboard = new NumberKeyboard(context);
        keyboard.setEditText(editText);
        // An array because the anonymous listeners must change the flag, and a captured local
        // variable cannot be reassigned.
        final boolean[] answered = {false};
        keyboard.setActionDoneClickListener(new NumberKeyboard.ActionDoneClickListener() {
            @Override
            public void onActionDone(CharSequence text) {
                // Set before dismiss, because dismiss runs the dismiss listener, which would
                // otherwise also answer -1.
                answered[0] = true;
                answer(0, text.toString());
                dialog.dismiss();
            }

            @Override
            public void hideKeyboard() {
                // The keyboard's hide key only closes the sheet; the dismiss listener then answers
                // -1 with the typed text.
                dialog.dismiss();
            }
        });
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        // The NumberKeyboard serves as both the key layout and the listener for key presses on
        // this view.
        keyboardView.setOnKeyboardActionListener(keyboard);
        root.addView(keyboardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The EditText keeps its cursor, but the system keyboard is hidden so only the number keys
        // appear.
        KeyboardUtil.hideSystemSoftKeyboard(editText);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Covers back, a touch outside and the hide key; after done the flag is already
                // set and nothing more is sent.
                if (!answered[0]) {
                    answered[0] = true;
                    answer(-1, editText.getText().toString());
                }
            }
        });
        // getWindow can return null, hence the check; bottom gravity and full width make the
        // dialog sit like a sheet.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void answer(int code, String value) {
        // Without a listener the result is dropped.
        if (getCallbackListener() != null) {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("value", value);
            getCallbackListener().onResult(result.toJSONString());
        }
    }
}
