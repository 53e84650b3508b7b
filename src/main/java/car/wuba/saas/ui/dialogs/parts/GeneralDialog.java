/*
 * Builds a centered alert dialog with a title, link-capable content text and up to two buttons, on
 * top of AlertBaseDialog's lifecycle. initViews binds the views and registers a one-shot pre-draw
 * listener that left-aligns the content once it wraps past one line, and dimiss unregisters it if
 * it is still attached. The setters write straight to the bound views, so they must run after
 * initViews. show derives both divider visibilities from the final button visibility just before
 * the base class displays the dialog.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;

public class GeneralDialog extends AlertBaseDialog {

    private TextView mTitleTV, mContentTV,negativeButton,positiveButton;

    private View mViewDiv, mBtnDiv;
    private int viewType;
    /**
     * Kept so dimiss can remove it when the dialog closes before the first pre-draw pass has run.
     */
    private PreDrawListener preDrawListener;

    public GeneralDialog(Context context) {
        super(context);
    }

    @Override
    public synchronized void dimiss() {
        if (null != preDrawListener && null != mContentTV) {

            ViewTreeObserver observer = mContentTV.getViewTreeObserver();
            if (null != observer) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
        }
        super.dimiss();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_general_dialog_layout, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Width is the inherited screenWidth less 200, e.g. 1080 gives 880; height follows the
        // content.
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void hiddenTitle() {
        mTitleTV.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View rootView) {
        negativeButton = (TextView) rootView.findViewById(R.id.negative);
        positiveButton = (TextView) rootView.findViewById(R.id.positive);
        mTitleTV = (TextView) rootView.findViewById(R.id.title);
        mContentTV = (TextView) rootView.findViewById(R.id.content);
        mViewDiv = rootView.findViewById(R.id.viewDivider);
        mBtnDiv = rootView.findViewById(R.id.btnDivider);

        // LinkMovementMethod makes clickable spans in the SpannableString content respond to taps.
        mContentTV.setMovementMethod(new LinkMovementMethod());
        preDrawListener = new PreDrawListener(mContentTV);
        mContentTV.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public void setCancelByOut(boolean cancel) {
        mDialog.setCancelable(cancel);
    }

    public void setContent(SpannableString content) {
        // Null or empty content is ignored, leaving the layout's text or text from an earlier
        // call.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mContentTV.setText(content);
    }

    public void setContentColor(int color) {
        mContentTV.setTextColor(color);
    }

    public void setNegativeButton(String negative, final OnDialogClickListener listener) {
        // An empty label hides the button and returns early, so a listener set by an earlier call
        // stays attached to the hidden view.
        if (TextUtils.isEmpty(negative)) {
            negativeButton.setVisibility(View.GONE);
            return;
        }
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click is first passed to WmdaAgent; the callback gets the dialog from
                // getDialog() and the clicked view, and with a null listener nothing more happens
                // here.
                WmdaAgent.onViewClick(v);
                if (listener != null) {
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setNegativeButtonTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void setPositiveButton(String positive, final OnDialogClickListener listener) {
        if (TextUtils.isEmpty(positive)) {
            positiveButton.setVisibility(View.GONE);
            return;
        }
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (listener != null) {
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setPositiveButtonTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleTV.setTextColor(color);
    }

    public void setViewType(int type) {
        this.viewType=type;
        // Only type 1 (negative button alone) and type 2 (both buttons) change visibility; any
        // other value is just stored. show recomputes the button divider from the button
        // visibilities anyway.
        if (viewType==1) {
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.GONE);
            mBtnDiv.setVisibility(View.GONE);
        }
        if (viewType==2) {
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
            mBtnDiv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public synchronized void show() {
        // The divider above the buttons shows when at least one button is visible, the one between
        // them only when both are, e.g. negative VISIBLE and positive GONE gives mViewDiv VISIBLE
        // and mBtnDiv GONE.
        if (negativeButton.getVisibility() == View.GONE && positiveButton.getVisibility() == View.GONE) {
            mViewDiv.setVisibility(View.GONE);
        } else {
            mViewDiv.setVisibility(View.VISIBLE);
        }
        if (negativeButton.getVisibility() != View.GONE && positiveButton.getVisibility() != View.GONE) {
            mBtnDiv.setVisibility(View.VISIBLE);
        } else {
            mBtnDiv.setVisibility(View.GONE);
        }

        super.show();
    }

    /**
     * onPreDraw回调只关注超过一行的情况
     */
    private static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        /**
         * A weak reference so the listener, held by the view tree observer, does not by itself
         * keep the TextView alive.
         */
        private final WeakReference<TextView> weakReference;

        public PreDrawListener(TextView textView) {
            weakReference = new WeakReference<>(textView);
        }

        @Override
        public boolean onPreDraw() {

            TextView textView = weakReference.get();
            if (null != textView) {
                ViewTreeObserver observer = textView.getViewTreeObserver();
                if (null != observer) {
                    // Removes itself first, so only the first pre-draw after layout is checked,
                    // and gravity is never switched back if later text fits on one line.
                    observer.removeOnPreDrawListener(this);
                }
                if (textView.getLineCount() > 1) {
                    //超出一行显示为居左
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }
            // Returning false cancels this draw pass, so the next frame is laid out and drawn with
            // the gravity set here.
            return false;
        }
    }
}
