// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the
// loading dialog, a spinner with a text. A "busy" dialog leaves the screen behind it undimmed.
package com.dortefen.bangbang.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IMLoadingDialog extends Dialog {

    private IMLoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private String mText;
        private boolean mOnBusy;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Builder setOnBusyDialog(boolean onBusy) {
            mOnBusy = onBusy;
            return this;
        }

        public IMLoadingDialog create() {
            IMLoadingDialog dialog = new IMLoadingDialog(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(padding, padding, padding, padding);
            root.addView(new ProgressBar(mContext));
            if (mText != null) {
                TextView text = new TextView(mContext);
                text.setText(mText);
                text.setGravity(Gravity.CENTER);
                root.addView(text);
            }
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(false);
            if (mOnBusy && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
