/*
 * Turns key presses from a KeyboardView into edits of a single EditText. The object serves as both
 * the Keyboard layout, built from an XML resource, and the view's action listener. onKey inserts
 * the key's character at the cursor or deletes the one before it, and sends the done and cancel
 * codes to the ActionDoneClickListener. Key presses do nothing until setEditText has been called,
 * and only onKey reacts; the other listener callbacks are empty.
 */
package car.wuba.saas.ui.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

import car.wuba.saas.ui.R;

/**
 * Digit keyboard (1-9, ".", 0, delete, done) that types into its EditText. Done hands the text to
 * the ActionDoneClickListener; the cancel key asks it to hide the keyboard.
 */
public class NumberKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {
    private EditText mEditText;
    private ActionDoneClickListener mActionDoneClickListener;

    public NumberKeyboard(Context context) {
        // This constructor uses the library's digit layout; the two-argument one accepts any key
        // XML.
        this(context, R.xml.ui_keyboard_number);
    }

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setActionDoneClickListener(ActionDoneClickListener listener) {
        mActionDoneClickListener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // With no field attached, every key press is ignored.
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        // getSelectionStart returns -1 when the field has no cursor; clamping it to 0 makes edits
        // happen at the start of the text instead of failing.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        if (primaryCode == KEYCODE_DELETE) {
            if (start > 0) {
                // This removes the character before the cursor. For example, "12.5" with the
                // cursor at 4 becomes "12.", and a cursor at 0 deletes nothing.
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == KEYCODE_DONE) {
            if (mActionDoneClickListener != null) {
                // The listener receives the field's live Editable, not a snapshot of its text.
                mActionDoneClickListener.onActionDone(editable);
            }
        } else if (primaryCode == KEYCODE_CANCEL) {
            if (mActionDoneClickListener != null) {
                mActionDoneClickListener.hideKeyboard();
            }
        } else {
            // Any other code is treated as a character code and inserted at the cursor. For
            // example, code 49 inserts "1".
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface ActionDoneClickListener {
        void onActionDone(CharSequence text);

        void hideKeyboard();
    }
}
