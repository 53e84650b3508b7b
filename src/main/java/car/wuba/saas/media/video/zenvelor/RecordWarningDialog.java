/*
 * Shows a one-button notice dialog on top of AlertBaseDialog, supplying the inflated content view,
 * a message in two colours, a confirm handler that reports the click and dismisses, and a window
 * width tied to the screen width.
 */
package car.wuba.saas.media.video.zenvelor;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.media.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

public class RecordWarningDialog extends AlertBaseDialog {

    public RecordWarningDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.medialib_video_rule_dialog, null);
    }

    @Override
    protected void initViews(View contentView) {
        TextView messageView = contentView.findViewById(R.id.tv_message);
        String start = "请遵守拍摄规范，出现以下情况";
        String end = "审核不予通过";
        // The format only joins the two parts, so start.length() is exactly where the second part
        // begins in text.
        String text = String.format("%s%s", start, end);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan darkSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The dark span covers [0, start.length()) and the gold span covers the rest up to
        // text.length(), so the two ranges meet without overlapping; EXCLUSIVE_EXCLUSIVE keeps
        // each colour from spreading to text inserted at its edges.
        spannableString.setSpan(darkSpan, 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan goldSpan = new ForegroundColorSpan(Color.parseColor("#D4A978"));
        spannableString.setSpan(goldSpan, start.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableString);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The click is reported to the analytics agent before the dialog is dismissed.
            WmdaAgent.onViewClick(v);
            getDialog().dismiss();
        });
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // The window is 32 dp narrower than screenWidth, converted with dp2px.
        params.width = screenWidth - dp2px(32);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * applyDimension returns a float and the cast truncates it: 32 dp at density 1.33 is 42.56,
     * which gives 42 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
