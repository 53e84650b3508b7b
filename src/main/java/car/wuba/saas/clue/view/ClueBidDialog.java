/*
 * Bottom-docked bid-price dialog whose edit field is driven by a custom numeric keyboard instead
 * of the system one. initViews makes this class the field's text watcher and sets up a
 * BidNumberKeyboard that writes into the field and reports its done key back here. Every edit goes
 * through judgeNumber, which keeps the text to at most four integer digits and two decimal places.
 * The done key hands the text to an optional ActionInterceptor, and the dialog closes only when
 * that returns true.
 */
package car.wuba.saas.clue.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.keyboard.BaseKeyboardView;
import car.wuba.saas.ui.keyboard.KeyboardUtil;
import car.wuba.saas.ui.keyboard.NumberKeyboard;

public class ClueBidDialog extends AlertBaseDialog implements TextWatcher, NumberKeyboard.ActionDoneClickListener {
    private EditText editText;
    private BaseKeyboardView keyboard_view;

    /**
     * Decides whether a done-key press closes the dialog; while it is null, done never closes it.
     */
    private ActionInterceptor actionInterceptor;

    public ClueBidDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.bid_dialog;
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.clue_bid_dialog, null);
    }

    @Override
    protected void initViews(View contentView) {
        keyboard_view = contentView.findViewById(R.id.keyboard_view);
        editText = (EditText) contentView.findViewById(R.id.et_bid_price);
        editText.addTextChangedListener(this);
        initNumberKeyboard(contentView.getContext());
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Full screen width taken from the base class, height wrapping the content, docked to the
        // bottom.
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    /**
     * 初始化自定义键盘
     */
    private void initNumberKeyboard(Context context) {
        BidNumberKeyboard keyboard = new BidNumberKeyboard(context);
        keyboard.setEditText(editText);
        keyboard.setActionDoneClickListener(this);
        keyboard_view.setKeyboard(keyboard);
        keyboard_view.setEnabled(true);
        keyboard_view.setPreviewEnabled(false);
        // The keyboard object is both the layout shown and the key listener, so key presses reach
        // it and it edits editText; the system keyboard is hidden so only this one appears.
        keyboard_view.setOnKeyboardActionListener(keyboard);
        KeyboardUtil.hideSystemSoftKeyboard(editText);
    }

    @Override
    public void hideKeyboard() {
        // Called when the custom keyboard asks to hide; the whole dialog closes.
        dimiss();
    }

    @Override
    public void onActionDone(CharSequence text) {
        if (actionInterceptor != null && actionInterceptor.onDoneAction(text.toString())){
            dimiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Four integer digits and two decimals, e.g. typing a fifth digit onto "1234" or a third
        // decimal onto "1.23" removes that digit again.
        judgeNumber(s, editText, 4, 2);
    }

    /**
     * Edits s in place; each deletion fires afterTextChanged again, so the check re-runs on the
     * shorter text until it passes.
     */
    public void judgeNumber(Editable s, EditText editText, int digitNum, int decimalLength) {
        String text = s.toString();
        int pointIndex = text.indexOf(".");
        //获取光标所在位置
        int cursorPos = editText.getSelectionStart();
        String strNum = "";
        // A leading point clears the whole field, e.g. ".5" becomes empty.
        if (pointIndex == 0) {
            //首字符不能输入小数点，清除这个字符
            s.delete(0, text.length());
            return;
        } else {
            // Here pointIndex is -1 or positive; with a point, only the text before the cursor is
            // checked for a leading zero.
            if (pointIndex <= 0) {
                strNum = text;
            } else {
                strNum = text.substring(0, cursorPos);
            }
        }
        //以0开头的必须是浮点数
        if (strNum.startsWith("0") && strNum.length() > 1) {
            // A leading zero is dropped only when there is no point, e.g. "07" becomes "7" while
            // "0.7" stays.
            if (pointIndex < 0) {
                s.delete(0, 1);
            }
        }

        // Without a point, more than digitNum characters removes the one before the cursor: with
        // digitNum 4, "12345" typed at the end goes back to "1234".
        if (pointIndex < 0) {
            if (text.length() <= digitNum) {
                return;
            }
            //删除当前光标之前的一个字符
            s.delete(cursorPos - 1, cursorPos);
            return;
        }

        // A point after position digitNum means too many integer digits, e.g. "12345.6" has
        // pointIndex 5, above 4.
        if (pointIndex > digitNum) {
            //删除当前光标之前的一个字符
            s.delete(cursorPos - 1, cursorPos);
            return;
        }

        // Characters after the point: "1.234" gives 5 - 1 - 1 = 3, above 2, so the character
        // before the cursor is removed.
        int decimalDigit = text.length() - pointIndex - 1;
        if (decimalDigit > decimalLength) {
            //删除当前光标之前的一个字符
            s.delete(cursorPos - 1, cursorPos);
        }
    }

    public void setActionInterceptor(ActionInterceptor actionInterceptor) {
        this.actionInterceptor = actionInterceptor;
    }

    /**
     * Returning true lets the dialog close after the done key.
     */
    public interface ActionInterceptor{
        boolean onDoneAction(String val);
    }

}
