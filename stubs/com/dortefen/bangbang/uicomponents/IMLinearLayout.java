// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): a linear layout of
// the kit, used from layouts like the plain LinearLayout.
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IMLinearLayout extends LinearLayout {

    public IMLinearLayout(Context context) {
        super(context);
    }

    public IMLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
