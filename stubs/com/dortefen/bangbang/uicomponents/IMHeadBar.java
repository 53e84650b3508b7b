// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the title
// bar, a back button on the left and a centred title. The back button goes to the IOnBackClickListener, or
// finishes the activity given to enableDefaultBackEvent.
package com.dortefen.bangbang.uicomponents;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IMHeadBar extends FrameLayout {

    private final TextView mBackView;
    private final TextView mTitleView;
    private IOnBackClickListener mOnBackClickListener;

    public IMHeadBar(Context context) {
        this(context, null);
    }

    public IMHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        mBackView = new TextView(context);
        mBackView.setText("返回");
        mBackView.setGravity(Gravity.CENTER_VERTICAL);
        mBackView.setPadding(padding, 0, padding, 0);
        mBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mBackView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(0xff333333);
        mTitleView.setSingleLine();
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onBackClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOnBackClickListener(IOnBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    /** The back button finishes the activity. */
    public void enableDefaultBackEvent(final Activity activity) {
        setOnBackClickListener(new IOnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                activity.finish();
            }
        });
    }

    public interface IOnBackClickListener {
        void onBackClick(View view);
    }
}
