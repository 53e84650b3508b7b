/*
 * Base fragment that turns lifecycle and visibility-hint events into three hooks.
 * onFirstUserVisible fires once per created view, onUserVisible fires on later showings, and
 * onUserInvisible fires on hiding or pausing. isViewReady makes hint changes wait until
 * onViewCreated has run initViewsAndEvents. isFirstVisible resets in onDestroyView, so a rebuilt
 * view gets onFirstUserVisible again. Subclasses supply the layout, an optional loading target for
 * the VaryViewHelperController overlays, and whether to register with EventDispater from onCreate
 * until onDestroy.
 */
package car.wuba.saas.rn.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.ui.loading.VaryViewHelperController;

/**
 * Fragment whose content loads when it first becomes visible to the user (onFirstUserVisible),
 * with loading and error states shown over getLoadingTargetView().
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Set in onCreate to the concrete class's simple name; being static, it holds the name of
     * whichever instance was created most recently.
     */
    protected static String TAG_LOG = null;

    /**
     * Set in onAttach; showToast checks it for null so it can run before attachment.
     */
    protected Context mContext;

    /**
     * True until dispatchVisible has fired onFirstUserVisible for the current view.
     */
    private boolean isFirstVisible = true;
    /**
     * Becomes true only after initViewsAndEvents has run, so the visibility hooks never run
     * against unbuilt views.
     */
    private boolean isViewReady = false;
    /**
     * Lets onResume tell a return from a pause apart from the first resume.
     */
    private boolean isPaused = false;
    /**
     * Stays null when getLoadingTargetView returns null, and the toggle methods then throw.
     */
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        // Registration and unregistration both ask isBindEventBusHere, so it must give the same
        // answer each time.
        if (isBindEventBusHere()) {
            EventDispater.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero layout id falls back to the superclass's view creation.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading target is read before initViewsAndEvents, so it must be available from the
        // inflated layout at this point.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        initViewsAndEvents();
        isViewReady = true;
        // A fragment added straight to a container never gets setUserVisibleHint, so it counts as
        // visible as soon as its view exists.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, super only stores the hint; onViewCreated reads it back and
        // dispatches then.
        if (!isViewReady) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume isPaused is false, so nothing fires here because onViewCreated
        // already dispatched. After pause and resume of a shown page, the order is
        // onUserInvisible, then onUserVisible.
        if (isPaused && !isFirstVisible && getUserVisibleHint()) {
            onUserVisible();
        }
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Only the page the user sees reports invisible, so hidden pager pages get no extra
        // onUserInvisible.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting lets a rebuilt view start with onFirstUserVisible and drops the helper bound
        // to the old views.
        isViewReady = false;
        isPaused = false;
        isFirstVisible = true;
        mVaryViewHelperController = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventDispater.getDefault().unRegister(this);
        }
    }

    private void dispatchVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    protected abstract int getContentViewLayoutID();

    /**
     * Called once the view exists, before the first visible callback.
     */
    protected abstract void initViewsAndEvents();

    protected abstract View getLoadingTargetView();

    protected abstract boolean isBindEventBusHere();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /**
     * true overlays loading with msg on the target view, false restores the original content;
     * throws IllegalArgumentException without a loading target.
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * Same as toggleShowLoading, but shows an error with msg and a click listener.
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void showToast(String msg) {
        // null or empty messages are skipped.
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
