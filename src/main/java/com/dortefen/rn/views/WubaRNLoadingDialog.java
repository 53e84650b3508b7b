/*
 * Modal loading dialog that back presses and outside taps cannot cancel. It shows and hides only
 * while its Activity is not finishing, and its panel animates only while shown.
 */
package com.dortefen.rn.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.rn.R;

public class WubaRNLoadingDialog extends Dialog {

    WubaRNNativeLoadingLayout mLoadingPanel;
    private Activity mParentActivity;
    private Context mContext;


    /**
     * The context must be an Activity, since it is cast here without a check.
     */
    public WubaRNLoadingDialog(Context context) {
        super(context, R.style.WubaRNRequestDialog);
        mContext = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mParentActivity = (Activity) mContext;
        init(context);
    }

    private void init(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.wubarn_request_dialog, null);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadingPanel = (WubaRNNativeLoadingLayout) findViewById(R.id.loading_dialog_content_layout);
    }

    @Override
    public void dismiss() {
        // While the Activity is finishing this does nothing, so the dialog stays as it is; hiding
        // the panel afterwards stops its animation.
        if (mParentActivity != null && mParentActivity.isFinishing() == false) {
            super.dismiss();
            mLoadingPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (mParentActivity != null && mParentActivity.isFinishing() == false) {
            mLoadingPanel.setVisibility(View.VISIBLE);
            super.show();
        }
    }
}
