/*
 * Shows a verification dialog built around an image, a text input, an error line, a title and two
 * buttons. initViews binds the views, hides the error line and parks focus on the input's parent.
 * Callers then load the picture through getVerifyImageView, wire the image and button clicks
 * through OnDialogClickListener, and read the entry with getInputText from a callback.
 * setErrorText shows a message and toggleErrorInfo hides or shows that line again.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

public class ImageVerifyDialog extends AlertBaseDialog {

    private TextView mNegative;
    private TextView mPositive;

    private TextView mTitle;
    private TextView mErrorTV;
    private EditText mInputText;
    private ImageView mVerifyImage;

    public ImageVerifyDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_image_verify_dialog_layout, null);
    }

    public String getInputText() {
        // Reads the field at call time, so call it from a button callback to get what the user
        // typed.
        return mInputText.getText().toString();
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * Exposes the ImageView so callers can load or reload the verification image themselves.
     */
    public ImageView getVerifyImageView() {
        return this.mVerifyImage;
    }

    @Override
    protected void initViews(View rootView) {
        mInputText = (EditText) rootView.findViewById(R.id.inputET);
        mVerifyImage = (ImageView) rootView.findViewById(R.id.verifyImage);
        mNegative = (TextView) rootView.findViewById(R.id.negative);
        mPositive = (TextView) rootView.findViewById(R.id.positive);
        mErrorTV = (TextView) rootView.findViewById(R.id.errorTV);
        mTitle = (TextView) rootView.findViewById(R.id.title);

        // Focus goes to the input's parent, made focusable in touch mode, so the EditText does not
        // start out focused.
        View inputRootView = (View) mInputText.getParent();
        inputRootView.setFocusable(true);
        inputRootView.setFocusableInTouchMode(true);
        inputRootView.requestFocus();
        inputRootView.requestFocusFromTouch();
        // The error line starts hidden and appears only through setErrorText or toggleErrorInfo.
        mErrorTV.setVisibility(View.GONE);
    }

    public void setErrorText(String content) {
        // Empty text returns early without hiding an error already shown; once text is set, the
        // visibility toggle always receives true.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        mErrorTV.setText(content);
        toggleErrorInfo(!TextUtils.isEmpty(content));
    }

    public void setErrorText(int stringId) {
        // Resolves the string resource with the error view's context and reuses the String
        // overload, including its empty check.
        setErrorText(mErrorTV.getContext().getString(stringId));
    }

    public void setNegativeBtnColor(int color) {
        // Negative values are ignored and the layout's color stays.
        if (color < 0) {
            return;
        }
        mNegative.setTextColor(color);
    }

    public void setNegativeClickListener(String text, final OnDialogClickListener onDialogClickListener) {
        // The listener is set even when text is empty, so the button keeps its layout label but
        // still gets the new callback.
        if (!TextUtils.isEmpty(text)) {
            mNegative.setText(text);
        }
        mNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is first passed to WmdaAgent; the callback receives getDialog() and
                // the clicked view, and is skipped when null.
                WmdaAgent.onViewClick(v);
                if (onDialogClickListener != null) {
                    onDialogClickListener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setOnVerifyImageClickListener(final OnDialogClickListener onDialogClickListener) {
        // Tapping the image is reported through the same OnDialogClickListener shape as the
        // buttons, with the image view as v.
        mVerifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (onDialogClickListener != null) {
                    onDialogClickListener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setPositiveBtnColor(int color) {
        if (color < 0) {
            return;
        }
        mPositive.setTextColor(color);
    }

    public void setPositiveClickListener(String text, final OnDialogClickListener onDialogClickListener) {
        if (!TextUtils.isEmpty(text)) {
            mPositive.setText(text);
        }
        mPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (onDialogClickListener != null) {
                    onDialogClickListener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setTitleText(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }

        mTitle.setText(input);
    }

    public void setTitleText(int stringId) {
        mTitle.setText(stringId);
    }

    public void setTitleTextColor(int color) {
        if (color < 0) {
            return;
        }
        mTitle.setTextColor(color);
    }

    public void toggleErrorInfo(boolean visible) {
        mErrorTV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
