/*
 * Shows a phone-verification dialog with a formatted phone line, optional content text, an input
 * for the code, a send-code button with a countdown, and negative and positive buttons.
 * setPhoneText shows the formatted number and stores the raw number as a tag, which getPhoneTest
 * returns. The typed code is read back through getVerifyCode or getInputVerifyCode. The send
 * button only reports clicks, so the caller starts the countdown with startTimer. initViews
 * registers a dismiss listener that stops the countdown whenever the dialog closes.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.VerifyCodeButton;

import com.dortefen.wmda.autobury.WmdaAgent;

public class PhoneDialog extends AlertBaseDialog {

    private TextView mPhoneTV;

    private TextView mPositiveTV;

    private TextView mNegativeTV;

    private TextView mContentTV;

    private EditText mVerifyCodeET;

    private VerifyCodeButton mVerifyBtn;

    public PhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_phone_verify_dialog_layout, null);
    }

    public String getInputVerifyCode(){
        return mVerifyCodeET.getText().toString();
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Same sizing as the other alerts: a screenWidth of 1080 gives an 880-wide dialog, and
        // height wraps the content.
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

    public String getPhoneTest(){
        // Returns the raw number stored by setPhoneText, or an empty string if none has been set.
        return String.valueOf(mPhoneTV.getTag()==null?"":mPhoneTV.getTag());
    }

    public String getVerifyCode(){
        return mVerifyCodeET.getText().toString();
    }

    @Override
    protected void initViews(View view) {
        mContentTV = (TextView) view.findViewById(R.id.content);
        mVerifyCodeET = (EditText) view.findViewById(R.id.ver_code_et);
        mPhoneTV = (TextView) view.findViewById(R.id.phone_tv);
        mVerifyBtn = (VerifyCodeButton) view.findViewById(R.id.verifyBtn);
        mNegativeTV = (TextView) view.findViewById(R.id.negative);
        mPositiveTV = (TextView) view.findViewById(R.id.positive);

        // Stops the countdown whenever the dialog is dismissed, whatever the cause, so the
        // button's timer does not keep running after close.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopTimer();
            }
        });
    }

    public void setContentText(SpannableString contentText){
        // Empty content hides the view instead of keeping old text; non-empty content is shown and
        // made visible again.
        if (TextUtils.isEmpty(contentText)){
            mContentTV.setVisibility(View.GONE);
        }else {
            mContentTV.setText(contentText);
            mContentTV.setVisibility(View.VISIBLE);
        }
    }

    public void setContentTextColor(int color){
        mContentTV.setTextColor(color);
    }

    public void setNagetiveTextColor(int color){
        mNegativeTV.setTextColor(color);
    }

    public void setNegativeButton(String text, final OnDialogClickListener listener){
        // Empty text returns without hiding the button, so it keeps its layout text and any
        // earlier listener.
        if (TextUtils.isEmpty(text)){
            return;
        }

        mNegativeTV.setText(text);
        mNegativeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setPhoneText(String phone){
        // ui_bind_phone_regex is used as a String.format pattern with the phone as its argument;
        // the formatted text is shown, while the unformatted number goes into the tag.
        String regex = mDialog.getContext().getString(R.string.ui_bind_phone_regex);
        mPhoneTV.setText(String.format(regex, phone));
        mPhoneTV.setTag(phone);
    }

    public void setPositiveButton(String text, final OnDialogClickListener listener){
        if (TextUtils.isEmpty(text)){
            return;
        }

        mPositiveTV.setText(text);
        mPositiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setPositiveTextColor(int color){
        mPositiveTV.setTextColor(color);
    }

    public void setSendButtonClick(final OnDialogClickListener listener){
        // This only reports the tap; the countdown does not start until the caller calls
        // startTimer.
        mVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    /**
     * Both timer methods delegate to VerifyCodeButton; stopTimer also runs from the dismiss
     * listener set in initViews.
     */
    public void startTimer(){
        mVerifyBtn.startDownTimer();
    }

    public void stopTimer(){
        mVerifyBtn.stopDownTimer();
    }
}
