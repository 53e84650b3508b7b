package car.wuba.saas.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import car.wuba.saas.ui.R;

/**
 * Base of the library's dialogs. The dialog and its content are built in the constructor, so a
 * subclass's views exist (initViews has run) as soon as it is constructed; the window size comes
 * from getLayoutParams when the dialog is shown.
 */
public abstract class BaseDialog {
    protected Dialog mDialog;
    protected int screenWidth;
    private final Context mContext;

    public BaseDialog(Context context) {
        mContext = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mDialog = new Dialog(context, getDialogStyle());
        View contentView = getContentView(LayoutInflater.from(context));
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(cancelByOut());
        initViews(contentView);
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params);

    protected abstract void initViews(View contentView);

    protected int getDialogStyle() {
        return R.style.CommonDialogStyle;
    }

    protected boolean cancelByOut() {
        return true;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized void show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setAttributes(getLayoutParams(window.getAttributes()));
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public synchronized void dimiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
