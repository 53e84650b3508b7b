/*
 * Shows a no-op cancel handler for the delete confirmation dialog: on the negative button it only
 * dismisses the dialog and leaves the adapter's data unchanged.
 */
package car.wuba.saas.media.video.view.adapter;

import android.app.Dialog;
import android.view.View;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

class CancelDialogListener implements AlertBaseDialog.OnDialogClickListener {
    private final DeleteClickListener deleteClickListener;

    CancelDialogListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
