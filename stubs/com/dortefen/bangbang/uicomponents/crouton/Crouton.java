// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): a Crouton,
// a coloured message bar shown at the top of an activity's content for three seconds.
package com.dortefen.bangbang.uicomponents.crouton;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class Crouton {

    private static final long DURATION_MS = 3000;
    private static final List<Crouton> sShowing = new ArrayList<>();

    private final Activity mActivity;
    private final CharSequence mText;
    private final Style mStyle;
    private TextView mView;

    private Crouton(Activity activity, CharSequence text, Style style) {
        mActivity = activity;
        mText = text;
        mStyle = style;
    }

    public static Crouton makeText(Activity activity, CharSequence text, Style style) {
        return new Crouton(activity, text, style);
    }

    public static Crouton makeText(Activity activity, int textResourceId, Style style) {
        return makeText(activity, activity.getString(textResourceId), style);
    }

    /** Removes every Crouton shown. */
    public static void cancelAllCroutons() {
        for (Crouton crouton : new ArrayList<>(sShowing)) {
            crouton.hide();
        }
    }

    public void show() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null || mActivity.isFinishing()) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mActivity.getResources().getDisplayMetrics());
        mView = new TextView(mActivity);
        mView.setText(mText);
        mView.setTextColor(0xffffffff);
        mView.setGravity(Gravity.CENTER);
        mView.setPadding(padding, padding, padding, padding);
        mView.setBackgroundColor(mStyle.backgroundColor);
        content.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sShowing.add(this);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, DURATION_MS);
    }

    private void hide() {
        sShowing.remove(this);
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
