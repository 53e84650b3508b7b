/*
 * Builds a styled toast through the make factories and shows it from show. show returns early for
 * a null or finishing activity or empty text. Otherwise it builds a white-text label on a rounded
 * background in the style's colour, prefixed with the style's mark, on the UI thread. A null style
 * falls back to ALERT.
 */
package car.wuba.saas.ui.widgets.toast;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast in the colour of its Style, with a mark in front of the text.
 */
public class WBToast {
    private final Activity mActivity;
    private final CharSequence mText;
    private final Style mStyle;

    private WBToast(Activity activity, CharSequence text, Style style) {
        mActivity = activity;
        mText = text;
        mStyle = style == null ? Style.ALERT : style;
    }

    public static WBToast make(Activity activity, CharSequence text, Style style) {
        return new WBToast(activity, text, style);
    }

    public static WBToast make(Activity activity, int textRes, Style style) {
        // With a null activity the text is null as well, so show does nothing.
        return new WBToast(activity, activity == null ? null : activity.getText(textRes), style);
    }

    public void show() {
        if (mActivity == null || mActivity.isFinishing() || TextUtils.isEmpty(mText)) {
            return;
        }
        final float density = mActivity.getResources().getDisplayMetrics().density;
        // runOnUiThread lets show be called from any thread; on the UI thread it runs the block
        // right away.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView = new TextView(mActivity);
                textView.setText(mStyle.mark + " " + mText);
                textView.setTextColor(0xFFFFFFFF);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // 12dp padding left and right, 6dp top and bottom, and a 6dp corner radius.
                int padding = (int) (12 * density);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                GradientDrawable background = new GradientDrawable();
                background.setColor(mStyle.backgroundColor);
                background.setCornerRadius(6 * density);
                textView.setBackground(background);
                Toast toast = new Toast(mActivity.getApplicationContext());
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
