/*
 * Builds a centered alert dialog with a title, link-capable content and up to two buttons, using
 * the golden layout. initViews binds the views and attaches a one-shot pre-draw check that
 * left-aligns wrapping content; the setters then write straight to those views, so they must run
 * after initViews. Unlike GeneralDialog there are no divider views and no show override, so button
 * visibility alone shapes the footer.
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

public class GoldenDialog extends AlertBaseDialog {

    private TextView mTitleTV, mContentTV, negativeButton, positiveButton;
    private int viewType;

    public GoldenDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_golden_dialog_layout, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Width is screenWidth less 200, e.g. 720 gives 520; height wraps the content.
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

        mContentTV.setMovementMethod(new LinkMovementMethod());
        // The listener detaches itself on its first pre-draw, so only the first laid-out text
        // decides the gravity, and only toward left alignment.
        mContentTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mContentTV.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mContentTV.getLineCount() > 1) {
                    mContentTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                // false cancels the current draw so the frame is redone with the updated gravity.
                return false;
            }
        });
    }

    public void setCancelByOut(boolean cancel) {
        mDialog.setCancelable(cancel);
    }

    public void setContent(SpannableString content) {
        // Null or empty content is skipped and the existing text stays.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mContentTV.setText(content);
    }

    public void setContentColor(int color) {
        mContentTV.setTextColor(color);
    }

    public void setNegativeButton(String negative, final OnDialogClickListener listener) {
        // An empty label hides the button and skips setting the listener, so an earlier listener
        // stays on the hidden view.
        if (TextUtils.isEmpty(negative)) {
            negativeButton.setVisibility(View.GONE);
            return;
        }
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click goes to WmdaAgent first; with a null listener nothing else happens
                // here, and this code does not dismiss the dialog.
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
        // Same as the negative button: empty text hides it and returns before any listener is set.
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
        this.viewType = type;
        // Type 1 shows only the negative button and type 2 shows both; other values only update
        // viewType.
        if (viewType == 1) {
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.GONE);
        }
        if (viewType == 2) {
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
        }
    }

}
