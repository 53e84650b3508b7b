/*
 * Shows a GeneralDialog with a text body and either two buttons or one, and passes each button
 * click to a listener the caller supplies. The int overloads look up string resources through the
 * context and hand the text to the String overloads, which build and show the dialog.
 */
package car.wuba.saas.clue.common;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

public class CommonPromptDialog {


    /**
     * Each id must be a valid string resource of mContext; otherwise getString throws before any
     * dialog is built.
     */
    public static void showPromptDialog(Context mContext, int contentResId, int rightStringResId, int leftStringResId, ButtOnClickListener listener) {
        showPromptDialog(mContext, mContext.getString(contentResId), mContext.getString(rightStringResId), mContext.getString(leftStringResId), listener);
    }

    public static void showSinglePromptDialog(Context mContext, int contentResId, int rightStringResId, SingleBtnOnClickListener listener) {
        showSinglePromptDialog(mContext, mContext.getString(contentResId), mContext.getString(rightStringResId), listener);
    }

    public static void showPromptDialog(Context mContext, String content, String rightString, String leftString, final ButtOnClickListener listener) {
        GeneralDialog dialog = new GeneralDialog(mContext);
        SpannableString spannableString = new SpannableString(content);
        dialog.setContent(spannableString);
        // The negative button carries leftString and reports to leftBtnClick, and the positive
        // button carries rightString and reports to rightBtnClick. With a null listener the dialog
        // still shows, but clicks call nothing here.
        dialog.setNegativeButton(leftString, new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                if (listener != null) {
                    listener.leftBtnClick(v);
                }
            }
        });
        dialog.setPositiveButton(rightString, new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                if (listener != null) {
                    listener.rightBtnClick(v);
                }
            }
        });
        dialog.show();
    }

    public static void showSinglePromptDialog(Context mContext, String content, String rightString, final SingleBtnOnClickListener listener) {
        GeneralDialog dialog = new GeneralDialog(mContext);
        SpannableString spannableString = new SpannableString(content);
        dialog.setContent(spannableString);
        dialog.setViewType(1);
        // The only button is registered in the negative slot, although its text comes from
        // rightString.
        dialog.setNegativeButton(rightString, new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View v) {
                if (listener != null) {
                    listener.onButtonClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * Callback pair for the two-button dialog: the method that runs depends on the side pressed,
     * and the clicked View is passed through.
     */
    public interface ButtOnClickListener {
        void leftBtnClick(View v);

        void rightBtnClick(View v);

    }

    public interface SingleBtnOnClickListener {
        void onButtonClick(View v);

    }
}
