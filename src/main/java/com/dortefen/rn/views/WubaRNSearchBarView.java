/*
 * Builds a search bar by inflating a layout into this LinearLayout and keeping a reference to its
 * text view. Callers then set the text, and its colour depends on whether a search key is present:
 * dark grey when there is one, light grey when there is not.
 */
package com.dortefen.rn.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.rn.R;

public class WubaRNSearchBarView extends LinearLayout {

    TextView mTextView;

    public WubaRNSearchBarView(Context context) {
        this(context, null);
    }

    public WubaRNSearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WubaRNSearchBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated with a null root, so its root layout parameters are not applied.
        // addView then attaches the inflated view with default parameters.
        View v = inflate(context, R.layout.rn_search_bar_layout, null);
        mTextView = (TextView) v.findViewById(R.id.search_text);
        addView(v);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColorBySearchKey(boolean hasSearchKey) {
        // hasSearchKey true gives #333333 and false gives #c8c8c8. Both are #RRGGBB strings that
        // Color.parseColor accepts.
        String color = hasSearchKey ? "#333333" : "#c8c8c8";
        mTextView.setTextColor(Color.parseColor(color));
    }

}
