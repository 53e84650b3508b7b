/*
 * Does the same job as ShareFragment for androidx fragments. openShare keeps the callback and puts
 * the entity into the arguments, onCreate builds the SharePresenter that reads that entity, and
 * onCreateDialog takes the dialog from the presenter. Showing differs: a fragment already tagged
 * share is removed in its own commit, then the overridden show adds this fragment in a second
 * commit. Both commits allow state loss, and neither goes on the back stack.
 */
package car.wuba.saas.share.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.model.ShareEntity;

public class ShareV4Fragment extends DialogFragment implements ShareContact {

    public static final String SHARE_VIEW_TAG = "share";
    public static final String SHARE_DATA = "share_data";

    private SharePresenter mPresenter;
    private OnShareCallback callback;

    public static ShareV4Fragment newInstance() {
        return new ShareV4Fragment();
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
        // Relies on the arguments that openShare sets before it shows the fragment.
        return (ShareEntity) getArguments().getSerializable("share_data");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after setArguments, since the presenter reads the entity in its constructor.
        this.mPresenter = new SharePresenter(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mPresenter.getDialog(getActivity());
    }

    public void openShare(FragmentManager manager, ShareEntity entry, OnShareCallback callback) {
        this.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_data", entry);
        setArguments(bundle);
        show(manager);
    }

    protected void show(FragmentManager manager) {

        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("share");
        if (prev != null) {
            ft.remove(prev);
        }

        // Unlike a plain commit, commitAllowingStateLoss does not throw once the host has saved
        // its state.
        ft.commitAllowingStateLoss();
        show(manager, "share");
    }

    /**
     * Replaces the stock DialogFragment.show, whose plain commit would throw after state is saved;
     * this one only adds the fragment under the tag and commits with state loss allowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();

        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

}
