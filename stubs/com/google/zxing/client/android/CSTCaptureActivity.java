// Stand-in for the vendor's QR code scanner screen (com.google.zxing.client.android.CSTCaptureActivity, not
// served): it opens for a result under the caller's request code. Scanning needs a camera, a device this host
// does not have, so the screen shows its title and hint and returns nothing scanned (RESULT_CANCELED) on back.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CSTCaptureActivity extends Activity {

    public static final String EXTRA_PARAMS = "params";

    public static void gotoCSTCaptureActivityByResult(Activity activity, int requestCode, String params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CSTCaptureActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(18);
        TextView hint = new TextView(this);
        hint.setText("没有可用的相机，无法扫码");
        root.addView(title);
        root.addView(hint);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}
