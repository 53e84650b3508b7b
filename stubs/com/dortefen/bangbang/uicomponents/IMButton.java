// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): a button of
// the kit, used from layouts like the plain Button.
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class IMButton extends Button {

    public IMButton(Context context) {
        super(context);
    }

    public IMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
