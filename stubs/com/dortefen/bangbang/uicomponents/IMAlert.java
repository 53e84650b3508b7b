// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the kit's
// alert dialog, a title (optionally with an input box) over a negative and a positive button. A button
// press calls its IOnClickListener, then closes the dialog.
package com.dortefen.bangbang.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IMAlert extends Dialog {

    private IMAlert(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface IOnClickListener {
        void onClick(View view, int which);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mEditable;
        private int mTitleStyle;
        private int mAlertTheme;
        private int mButtonStyle;
        private String mTitle;
        private String mPositiveText;
        private IOnClickListener mPositiveListener;
        private String mNegativeText;
        private IOnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** Shows an input box under the title. */
        public Builder setEditable(boolean editable) {
            mEditable = editable;
            return this;
        }

        /** A text appearance style for the title. */
        public Builder setTitleStyle(int styleResId) {
            mTitleStyle = styleResId;
            return this;
        }

        /** The dialog's theme. */
        public Builder setAlertTheme(int themeResId) {
            mAlertTheme = themeResId;
            return this;
        }

        /** A background drawable for the buttons. */
        public Builder setButtonStyle(int drawableResId) {
            mButtonStyle = drawableResId;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text, IOnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, IOnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public IMAlert create() {
            final IMAlert alert = new IMAlert(mContext, mAlertTheme);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(mContext);
            title.setGravity(Gravity.CENTER);
            if (mTitleStyle != 0) {
                title.setTextAppearance(mTitleStyle);
            }
            title.setText(mTitle);
            root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (mEditable) {
                root.addView(new EditText(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, padding, 0, 0);
            addButton(alert, buttons, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(alert, buttons, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            alert.setContentView(root);
            return alert;
        }

        private void addButton(final IMAlert alert, LinearLayout buttons, String text, final IOnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(mContext);
            button.setText(text);
            if (mButtonStyle != 0) {
                button.setBackgroundResource(mButtonStyle);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, which);
                    }
                    alert.dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
