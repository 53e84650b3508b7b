/*
 * Builds a confirm/cancel dialog on top of AlertBaseDialog: getContentView inflates
 * cc_dialog_publish, initViews looks up the title, message, confirm and cancel text views, and
 * getLayoutParams sizes the window to the screen width less 32 dp with wrapped height. The public
 * setters write to those views, so they rely on initViews having assigned them; each button
 * listener dismisses the dialog before calling the caller's handler.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import car.wuba.saas.component.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import com.dortefen.wmda.autobury.WmdaAgent;

public class PublishDialogEvent extends AlertBaseDialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvConfirm;
    private TextView tvCancel;

    public PublishDialogEvent(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.cc_dialog_publish, null);
    }

    @Override
    protected void initViews(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Example: if screenWidth is 1080 px at density 3, 32 dp is 96 px and the dialog is 984 px
        // wide.
        params.width = screenWidth - dp2px(32);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setConfirmText(String name) {
        tvConfirm.setText(name);
    }

    public void setConfirmTextColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a named color; any other
        // string throws, the color stays unchanged and a toast reports the bad format.
        try {
            tvConfirm.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "颜色值格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    public void setCancelText(String name) {
        tvCancel.setText(name);
    }

    public void setCancelTextColor(String color) {
        try {
            tvCancel.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "颜色值格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    public void hideCancelText() {
        tvCancel.setVisibility(View.GONE);
    }

    public void setCancelByOut(boolean cancel) {
        // Passing false keeps the dialog from being cancelled by the back key.
        mDialog.setCancelable(cancel);
    }

    public void setConFirmOnClickListener(final View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to WmdaAgent.onViewClick first, then the dialog is
                // dismissed, so the caller's handler runs with the dialog already closing; a null
                // handler just dismisses.
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void setCancelOnClickListener(final View.OnClickListener onClickListener) {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the confirm button: report, dismiss, then the optional handler.
                WmdaAgent.onViewClick(v);
                getDialog().dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    private int dp2px(int dp){
        // Converts dp to px with the display density and truncates; 32 dp at density 2.75 gives 88
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,
                getContext().getResources().getDisplayMetrics());
    }
}
