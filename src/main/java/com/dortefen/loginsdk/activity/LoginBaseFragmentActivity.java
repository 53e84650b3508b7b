package com.dortefen.loginsdk.activity;

import android.widget.TextView;

import com.dortefen.loginsdk.R;

/**
 * Base of the login SDK's own pages: a BaseFragmentActivity with a title bar (the TextView with id
 * "title" of the page's layout).
 */
public class LoginBaseFragmentActivity extends BaseFragmentActivity {

    protected void setActivityTitle(String title) {
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
    }
}
