/*
 * Shows a transparent, full-screen loading dialog pinned to the top of the window, with optional
 * text. setContent has to run before the dialog is shown, because onCreateDialog reads the
 * touch-outside flag and onCreateView reads the message only at the moment they run.
 */
package com.dortefen.csbaselib.ui.net;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dortefen.csbaselib.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Defaults to false, so without setContent a touch outside the content does not dismiss the
     * dialog.
     */
    private boolean mCancelableOnTouchOutSide;
    private CharSequence mMessage;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog默认的标题
        dialog.setContentView(R.layout.layout_common_loading);
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutSide);
        Window win = dialog.getWindow();

        win.setWindowAnimations(R.style.dialog_animations);//设置弹出动画
        WindowManager.LayoutParams lp = win.getAttributes();
        //设置dialog的位置在顶部
        lp.gravity = Gravity.TOP;
        // 宽高铺满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With dimAmount 0, the dim flag added below darkens nothing behind the dialog.
        lp.dimAmount = 0.0f;
        //设置window属性
        win.setAttributes(lp);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//启用背景变暗
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_common_loading, container);
        // A null or empty message leaves the layout's own text in tv_desc.
        if (!TextUtils.isEmpty(mMessage)) {
            ((TextView) view.findViewById(R.id.tv_desc)).setText(mMessage);
        }
        return view;
    }

    public void setContent(CharSequence message, boolean cancelable, boolean cancelableTouchOutSide) {
        mMessage = message;
        mCancelableOnTouchOutSide = cancelableTouchOutSide;
        // Back-press dismissal is handed to DialogFragment here, while the touch-outside flag is
        // only stored for onCreateDialog to apply.
        setCancelable(cancelable);
    }
}
