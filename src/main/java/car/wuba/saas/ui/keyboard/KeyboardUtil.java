package car.wuba.saas.ui.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the system soft keyboard.
 */
public class KeyboardUtil {

    /**
     * Keeps the system keyboard away from the field (a custom keyboard edits it); the cursor stays.
     */
    public static void hideSystemSoftKeyboard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        keyboardUtil(editText, false);
        editText.setCursorVisible(true);
    }

    /**
     * Shows (with focus and cursor) or hides (without cursor) the system keyboard for the field.
     */
    public static void keyboardUtil(EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setCursorVisible(show);
        if (show) {
            editText.requestFocus();
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
