package com.dortefen.csbaselib.ui.net;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Holds one ProgressDialogFragment: shows it over an activity and removes it again. While one is
 * shown, a second show keeps it (the first remove takes it away).
 */
public class ProgressDialog {

    private static final String TAG = "ProgressDialogFragment";

    private ProgressDialogFragment mDialogFragment;

    /**
     * Only a FragmentActivity that is alive and has not saved its state can host the dialog;
     * otherwise nothing is shown.
     */
    public void showLoadingDialog(Activity activity, String message) {
        if (mDialogFragment != null) {
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setContent(message, false, false);
        dialogFragment.show(fragmentManager, TAG);
        mDialogFragment = dialogFragment;
    }

    public void removeLoadingDialog() {
        if (mDialogFragment != null) {
            try {
                mDialogFragment.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                // The activity that held the dialog is gone, and the dialog with it.
            }
            mDialogFragment = null;
        }
    }
}
