package car.wuba.saas.baseRes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

/**
 * Base fragment of the MVP screens: it creates the presenter when attached (attaching itself as
 * the view), owns a loading dialog and detaches the presenter when destroyed.
 */
public abstract class BaseFragment<T extends BasePresenter<V>, V> extends Fragment {

    public String mTag = getClass().getSimpleName();

    public T mPresenter;

    private LoadingDialog mDialog;

    public abstract T createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPresenter();
    }

    /**
     * Also reached when a host calls onAttach(activity) by hand before adding the fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initPresenter();
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                // The cast is unchecked, so the subclass must itself be a V.
                mPresenter.onAttachView((V) this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * Called by the host on the back key; true when the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setOnBusy(boolean onoff) {
        setOnBusy(onoff, "");
    }

    /**
     * Shows or hides the loading dialog; an empty txt keeps the previous text.
     */
    public void setOnBusy(boolean onoff, String txt) {
        if (mDialog == null) {
            if (!onoff || getActivity() == null) {
                return;
            }
            mDialog = new LoadingDialog(getActivity());
        }
        if (!TextUtils.isEmpty(txt)) {
            mDialog.setLoadingText(txt);
        }
        if (onoff) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    @Override
    public void onDestroy() {
        if (mDialog != null) {
            mDialog.dimiss();
            mDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
