/*
 * Single-button dialog built on AlertBaseDialog: it inflates its own wrap-content layout, binds a
 * title and a confirm view in initViews, and lets callers set their text, color and click handler.
 * Those setters need initViews to have run first.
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

public class QrCodeUploadSuccessDialog extends AlertBaseDialog {

    private TextView titleView, confirmView;

    public QrCodeUploadSuccessDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.medialib_qr_code_upload_success_dialog, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Returns the same params object after setting both dimensions to wrap content.
        return lp;
    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_confirm);
    }

    public void setCancelByOut(boolean isCanCancel) {
        // Controls whether the back key can close the dialog.
        mDialog.setCancelable(isCanCancel);
    }

    public void setConFirmOnClickListener(final View.OnClickListener onClickListener) {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Dismisses before running the listener; a null listener just closes the dialog.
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
        // Color.parseColor accepts forms like "#RRGGBB" and throws on text it cannot parse.
        confirmView.setTextColor(Color.parseColor(colorStr));
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
