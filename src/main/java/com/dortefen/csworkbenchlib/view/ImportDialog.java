/*
 * Full-width dialog pinned to the bottom of the screen, built on AlertBaseDialog. It shows an
 * icon, a title, a content text and one button that dismisses it. The layout is inflated in
 * getContentView and the window is sized in getLayoutParams. initViews binds the views that the
 * setters write to. Those setters need initViews to have run first, or the view fields are still
 * null.
 */
package com.dortefen.csworkbenchlib.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.example.csworkbenchlib.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ImportDialog extends AlertBaseDialog {

    private TextView mTvContent;
    private ImageView mIvIcon;
    private TextView mTvTitle;

    public ImportDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.import_clue_data_dialog, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
        // screenWidth comes from the base class. The height is a fixed 286dp converted to pixels,
        // for example 858px at density 3.
        layoutParams.width = screenWidth;
        layoutParams.height = DensityUtil.dip2px(getContext(), 286f);
        return layoutParams;
    }

    @Override
    protected void initViews(View contentView) {
        // Pins the window to the bottom edge, so the panel rises from the bottom of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mIvIcon = contentView.findViewById(R.id.iv_icon);
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mTvContent = contentView.findViewById(R.id.tv_content);
        contentView.findViewById(R.id.tv_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // The only button records the click and then closes the dialog.
                        getDialog().dismiss();
                    }
                });
    }

    public void setCancelByOut(boolean isCancelableByOut) {
        //设置触摸对话框以外的地方取消对话框
        mDialog.setCancelable(isCancelableByOut);
    }

    /**
     * 设置显示文本
     *
     * @param content 文本内容
     */
    public void setContent(String content) {
        // Null or empty text is ignored, so the layout's default text stays visible.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    /**
     * resId must be a drawable resource. It replaces the icon set in the layout.
     */
    public void setImageIcon(int resId) {
        mIvIcon.setImageResource(resId);
    }

    public void setTitle(String title) {
        // As with content, a null or empty title keeps the layout's default title.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }
}
