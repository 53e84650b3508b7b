/*
 * Builds a centred alert with a title, a content text and up to three text buttons (negative,
 * natural, positive) from one inflated layout. initViews looks up the views once, and the setters
 * then fill them in. Each button setter either hides its button on empty text, or shows it and
 * passes clicks to an OnDialogClickListener together with the dialog. show() checks which buttons
 * are still visible and hides the divider when none are, so button setters must run before show().
 * Content longer than one line switches to left alignment on its first draw.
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

public class MultipleDialog extends AlertBaseDialog{

    private TextView mTitleTV;

    private TextView mContentTV;

    private TextView negativeButton;
    private TextView naturalButton;
    private TextView positiveButton;
    private View mViewDiv;

    public MultipleDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_multiple_dialog_layout, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Width is screenWidth less 200, so a screenWidth of 1080 gives an 880-wide dialog; height
        // follows the content.
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

    /**
     * This only hides the title; nothing here shows it again, and setTitle leaves visibility as it
     * is.
     */
    public void hiddenTitle(){
    	mTitleTV.setVisibility(View.GONE);
    }
    
    @Override
    protected void initViews(View view) {
        negativeButton = (TextView) view.findViewById(R.id.negative);
        positiveButton = (TextView) view.findViewById(R.id.positive);
        naturalButton = (TextView) view.findViewById(R.id.natural);

        mTitleTV = (TextView) view.findViewById(R.id.title);
        mContentTV = (TextView) view.findViewById(R.id.content);
        mViewDiv = view.findViewById(R.id.viewDivider);

        // LinkMovementMethod lets clickable spans in the SpannableString passed to setContent
        // respond to taps.
        mContentTV.setMovementMethod(new LinkMovementMethod());
        // The line count is only known after layout, so the check waits for the first pre-draw.
        mContentTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed at once so the check runs a single time; text set after
                // that first draw is not checked again.
                mContentTV.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = mContentTV.getLineCount();
                // Single-line text keeps the layout's gravity, while two or more lines are
                // left-aligned and vertically centred.
                if (lineCount > 1){
                    mContentTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

                // Returning false cancels this draw pass, so the next frame is drawn with the new
                // gravity.
                return false;
            }
        });

    }

    public void setContent(SpannableString content){
        // Null or empty content is ignored, and any text the view already holds stays.
        if (TextUtils.isEmpty(content)){
            return;
        }

        mContentTV.setText(content);
    }

    public void setContentColor(int color){
        mContentTV.setTextColor(color);
    }

    public void setNaturalButton(String text, final OnDialogClickListener listener){
        // Empty text hides the button and leaves any earlier click listener on it in place.
        if (TextUtils.isEmpty(text)){
            naturalButton.setVisibility(View.GONE);
            return;
        }

        naturalButton.setVisibility(View.VISIBLE);

        naturalButton.setText(text);
        naturalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WmdaAgent.onViewClick runs on every click, even when no listener was given.
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setNaturalButtonTextColor(int color){
        naturalButton.setTextColor(color);
    }

    public void setNegativeButton(String text, final OnDialogClickListener listener){
        if (TextUtils.isEmpty(text)){
            negativeButton.setVisibility(View.GONE);
            return;
        }

        negativeButton.setVisibility(View.VISIBLE);

        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setNegativeButtonTextColor(int color){
        negativeButton.setTextColor(color);
    }

    public void setPositiveButton(String text, final OnDialogClickListener listener){
        if (TextUtils.isEmpty(text)){
            positiveButton.setVisibility(View.GONE);
            return;
        }

        positiveButton.setVisibility(View.VISIBLE);

        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setPositiveButtonTextColor(int color){
        positiveButton.setTextColor(color);
    }

    public void setTitle(String title){
        mTitleTV.setText(title);
    }

    public void setTitleColor(int color){
        mTitleTV.setTextColor(color);
    }

    @Override
    public synchronized void show() {
        // The divider is decided from the buttons' state at show time: all three GONE hides it,
        // and any other state, INVISIBLE included, shows it.
        if (negativeButton.getVisibility() == View.GONE
                && positiveButton.getVisibility() == View.GONE
                && naturalButton.getVisibility() == View.GONE){
            mViewDiv.setVisibility(View.GONE);
        }else {
            mViewDiv.setVisibility(View.VISIBLE);
        }

        super.show();
    }
}
