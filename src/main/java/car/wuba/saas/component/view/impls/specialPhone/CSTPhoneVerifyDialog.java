/*
 * Lays out an SMS code verification dialog with a title, a content line, a code input, a send
 * button with a countdown, an error line and two text buttons. initViews binds all views from the
 * inflated layout, so the setters and getters here need it to have run first. Each button click
 * goes to WmdaAgent.onViewClick and then to the given listener with the dialog and the clicked
 * view. The countdown is started by startTimer and stopped by stopTimer as well as on every
 * dismissal.
 */
package car.wuba.saas.component.view.impls.specialPhone;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.VerifyCodeButton;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 描述: 短信验证对话框
 *
 */
public class CSTPhoneVerifyDialog extends AlertBaseDialog {

    private TextView titleText;
    private TextView contentText;
    private EditText codeText;
    private VerifyCodeButton verifyCodeButton;
    private TextView errorText;

    private TextView negativeText;
    private TextView positiveText;

    public CSTPhoneVerifyDialog(Context context) {
        super(context);
    }

    public String getCodeText() {
        // Raw input text, not trimmed; empty when nothing is typed.
        return codeText.getText().toString();
    }

    public String getContentText() {
        // Returns the tag from setContentText, not the displayed text, and "" if no non-empty text
        // was ever set; a later empty text hides the view but keeps the old tag.
        return String.valueOf(contentText.getTag() == null ? "" : contentText.getTag());
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {

        // Inflated with a null parent, so the root's layout params from the layout file are not
        // applied here.
        return layoutInflater.inflate(R.layout.com_phone_verify_dialog, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams attrs) {
        // The width is 200 less than screenWidth, e.g. 1080 gives 880; height follows the content.
        attrs.width = screenWidth - 200;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return attrs;
    }

    @Override
    protected void initViews(View contentView) {

        titleText = (TextView) contentView.findViewById(R.id.verify_phone_title);
        contentText = (TextView) contentView.findViewById(R.id.verify_content_text);
        codeText = (EditText) contentView.findViewById(R.id.verify_phone_code_text);
        verifyCodeButton = (VerifyCodeButton) contentView.findViewById(R.id.verify_code_button);
        errorText = (TextView) contentView.findViewById(R.id.verify_phone_error_text);

        negativeText = (TextView) contentView.findViewById(R.id.verify_phone_negative_text);
        positiveText = (TextView) contentView.findViewById(R.id.verify_phone_positive_text);

        // Stopping on dismiss means the countdown never outlives the dialog, whichever way it was
        // closed.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopTimer();
            }
        });
    }

    public void setContentText(String text) {
        // Null or empty text hides the line instead of showing a blank row.
        if (TextUtils.isEmpty(text)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(text);
            contentText.setTag(text);
        }
    }

    public void setContentTextColor(int textColor) {
        contentText.setTextColor(textColor);
    }

    public void setErrorText(String text) {
        // Empty text is ignored and leaves the error line as it was; hiding it takes
        // showError(false).
        if (!TextUtils.isEmpty(text)) {
            errorText.setText(text);
            showError(true);
        }
    }

    public void setNagetiveTextColor(int textColor) {
        negativeText.setTextColor(textColor);
    }

    public void setNegativeButton(String negativeBtText, final OnDialogClickListener listener) {
        // With empty text the button keeps its layout text and gets no click handler.
        if (!TextUtils.isEmpty(negativeBtText)) {
            negativeText.setText(negativeBtText);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // With a null listener the click is still passed to WmdaAgent but goes no
                    // further.
                    if (listener != null) {
                        listener.onDialogClick(getDialog(), view);
                    }
                }
            });
        }
    }

    public void setPositiveButton(String positiveBtText, final OnDialogClickListener listener) {
        // Same rules as setNegativeButton: empty text leaves the button without a handler.
        if (!TextUtils.isEmpty(positiveBtText)) {
            positiveText.setText(positiveBtText);
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    if (listener != null) {
                        listener.onDialogClick(getDialog(), view);
                    }
                }
            });
        }
    }

    public void setPositiveTextColor(int textColor) {
        positiveText.setTextColor(textColor);
    }

    public void setSendButtonClick(final OnDialogClickListener listener) {
        // The handler is installed unconditionally; clicking does not itself start the countdown,
        // which needs startTimer.
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null) {
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setTitleText(String text) {
        // Null or empty text hides the title.
        if (TextUtils.isEmpty(text)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(text);
        }
    }

    public void setTitleTextColor(int textColor) {
        titleText.setTextColor(textColor);
    }

    public void showError(boolean isError) {
        if (isError) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    public void startTimer() {
        verifyCodeButton.startDownTimer();
    }

    public void stopTimer() {
        verifyCodeButton.stopDownTimer();
    }
}
