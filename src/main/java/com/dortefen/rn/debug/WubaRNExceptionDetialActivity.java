/*
 * Shows an error title and detail text passed in intent extras. createIntent writes the extras
 * that onCreate reads, and WubaRNDebugSupport.showError passes the localized message and the stack
 * trace.
 */
package com.dortefen.rn.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.rn.R;

public class WubaRNExceptionDetialActivity extends FragmentActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_DETAIL = "detail";
    private String mTitle;
    private String mDetail;

    /**
     * Either string may be null; the matching TextView then shows empty text.
     */
    public static Intent createIntent(Context context, String title, String detail) {
        Intent intent = new Intent(context, WubaRNExceptionDetialActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DETAIL, detail);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or both lookups return null.
        setContentView(R.layout.layout_exception_detail_activity);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mDetail = getIntent().getStringExtra(KEY_DETAIL);
        TextView titleTv = (TextView) findViewById(R.id.layout_exception_detail_activity_key_msg_tv);
        TextView detailTv = (TextView) findViewById(R.id.layout_exception_detail_activity_detail_msg_tv);
        titleTv.setText(mTitle);
        detailTv.setText(mDetail);
    }
}
