package car.wuba.saas.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input rules for edit fields.
 */
public class EditTextInputUtil {

    private static final int DECIMAL_DIGITS = 2;

    /**
     * Keeps the field a plain decimal number: at most two digits after the point, a leading
     * point becomes "0.", and no leading zeros before another digit. Filters already set
     * (e.g. a length limit) stay.
     */
    public static void doNumberDecimaltFilt(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int point = fixed.indexOf('.');
                if (point >= 0 && fixed.length() - point - 1 > DECIMAL_DIGITS) {
                    fixed = fixed.substring(0, point + DECIMAL_DIGITS + 1);
                }
                if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                if (!fixed.equals(text)) {
                    s.replace(0, s.length(), fixed);
                }
            }
        });
    }
}
