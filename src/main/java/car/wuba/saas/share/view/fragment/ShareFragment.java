/*
 * Shows the share dialog as a framework (android.app) DialogFragment and serves as the
 * ShareContact view for SharePresenter. A caller gets an instance from newInstance and calls
 * openShare, which keeps the callback, puts the entity into the arguments and shows the fragment.
 * When the fragment is created, the presenter is built and reads that entity back, and
 * onCreateDialog asks the presenter for the dialog.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

/**
 * SDK内使用的dialog
 */
public class ShareFragment extends DialogFragment implements ShareContact {

    /**
     * The code below uses the same literals inline, not these constants, so a change here must
     * also be made there.
     */
    public static final String SHARE_VIEW_TAG = "share";
    public static final String SHARE_DATA = "share_data";

    private SharePresenter mPresenter;
    private OnShareCallback callback;

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    public void dismissShareFragment() {
        dismissAllowingStateLoss();
    }

    @Override
    public Activity getShareActivity() {
        return getActivity();
    }

    @Override
    public OnShareCallback getShareCallback() {
        return this.callback;
    }

    @Override
    public ShareEntity getShareEntry() {
        // Needs the arguments bundle that openShare sets before showing the fragment.
        return (ShareEntity) getArguments().getSerializable("share_data");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after openShare has set the arguments, and it must, because the presenter's
        // constructor reads the share entity from them.
        this.mPresenter = new SharePresenter(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mPresenter.getDialog(getActivity());
    }

    public void openShare(FragmentManager manager, ShareEntity entry, OnShareCallback callback) {
        // The callback is kept only in this field, while the entity travels in the arguments
        // bundle.
        this.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", entry);
        setArguments(bundle);
        show(manager);
    }

    protected void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("share");
        if(prev != null) {
            ft.remove(prev);
        }

        // Any earlier dialog with the same tag is removed in the same transaction that adds this
        // one, and the transaction goes on the back stack, so Back pops it.
        ft.addToBackStack(null);
        show(ft, "share");
    }
}
