/*
 * Places a DialogFragment's window on screen and adds the fragment to an activity. onStart runs
 * after the dialog exists, so it can apply getGravity and size the window. show returns early for
 * a missing or finishing activity or a fragment that is already added, and otherwise adds the
 * fragment in a transaction.
 */
package car.wuba.saas.ui.dialogs;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * DialogFragment whose window sits where getGravity says (bottom-aligned windows fill the width).
 */
public class BaseDialogFragment extends DialogFragment {

    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            int gravity = getGravity();
            window.setGravity(gravity);
            // Bottom gravity gets the full screen width and any other gravity wraps its content;
            // the height always wraps. For example, a subclass returning Gravity.BOTTOM gets a
            // full-width panel at the bottom.
            window.setLayout(gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT
                    : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentActivity activity, String tag) {
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        activity.getSupportFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
