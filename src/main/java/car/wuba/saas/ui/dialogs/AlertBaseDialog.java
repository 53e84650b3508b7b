package car.wuba.saas.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the alert-style dialogs whose buttons report clicks through OnDialogClickListener.
 */
public abstract class AlertBaseDialog extends BaseDialog {

    public AlertBaseDialog(Context context) {
        super(context);
    }

    public interface OnDialogClickListener {
        void onDialogClick(Dialog dialog, View view);
    }
}
