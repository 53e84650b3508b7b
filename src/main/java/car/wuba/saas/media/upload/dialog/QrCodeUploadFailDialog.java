/*
 * Title-plus-two-button dialog built on AlertBaseDialog: it inflates its own layout at
 * wrap-content size and binds title, confirm and cancel text views in initViews. Every setter
 * writes to those views, so they work only after initViews has run. Both click setters dismiss the
 * dialog first and then call the given listener, which may be null.
 */
package car.wuba.saas.media.upload.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.media.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

public class QrCodeUploadFailDialog extends AlertBaseDialog {

    private TextView titleView, confirmView, cancelView;

    public QrCodeUploadFailDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.medialib_qr_code_upload_fail_dialog, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    /**
     * GONE removes the cancel view from the layout, not just from sight.
     */
    public void hideCancelText() {
        cancelView.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);
    }

    public void setCancelByOut(boolean isCanCancel) {
        // setCancelable(false) stops the back key from closing the dialog.
        mDialog.setCancelable(isCanCancel);
    }

    public void setCancelOnClickListener(final View.OnClickListener onClickListener) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WmdaAgent.onViewClick is called before the dismiss, so it runs even when the
                // listener is null.
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
                // With a null listener the click only closes the dialog.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void setCancelText(String cancelText){
        cancelView.setText(cancelText);
    }

    public void setCancelTextColor(String colorStr){
        // Takes a color string such as "#FF552E"; Color.parseColor throws IllegalArgumentException
        // on text it cannot parse.
        cancelView.setTextColor(Color.parseColor(colorStr));
    }

    public void setConFirmOnClickListener(final View.OnClickListener onClickListener) {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void setConfirmText(String confirmText){
        confirmView.setText(confirmText);
    }

    public void setConfirmTextColor(String colorStr){
        confirmView.setTextColor(Color.parseColor(colorStr));
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
