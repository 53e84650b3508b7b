/*
 * Handles the confirm button of the delete dialog by closing it and removing the bean from the
 * adapter that owns the clicked row's view holder.
 */
package car.wuba.saas.media.video.view.adapter;

import android.app.Dialog;
import android.view.View;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

class ConfirmDeleteListener implements AlertBaseDialog.OnDialogClickListener {
    private final DeleteClickListener deleteClickListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Removal goes through the adapter's removeItem, which looks the bean up by equality, so a
        // bean already removed is ignored.
        deleteClickListener.holder.getAdapter().removeItem(deleteClickListener.bean);
    }
}
