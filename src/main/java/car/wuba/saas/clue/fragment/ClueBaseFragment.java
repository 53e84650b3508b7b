/*
 * Serves as a base for clue screens. It reports lifecycle and visibility changes to WmdaAgent and
 * caches the host activity in onCreate, and subclasses get hooks for arguments, back presses and
 * proxy responses. A Handler delivers ProxyEntity messages to onResponse, but only while the
 * fragment is still added. It also manages one loading dialog at a time and starts activities with
 * either a slide animation or a reorder-to-front flag. Once onStart has run, tapping the
 * activity's root content view hides the soft keyboard.
 */
package car.wuba.saas.clue.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.proxy.BaseProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;

/**
 * 隐藏键盘模板类
 */
public class ClueBaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Captured once in onCreate; the loading dialog and the fallback in getIMActivity use it.
     */
    protected Activity mActivity;

    protected String mTag;

    private IMLoadingDialog mBusyDialog;

    protected Activity mAttachActivity;

    /**
     * Set once in the first onStart and kept across later starts, so its click listener is
     * installed only once.
     */
    private View rootView = null;

    protected BaseProxy mProxy;
    /**
     * The Handler binds to the looper of the thread that creates the fragment, and it holds the
     * fragment only weakly so that pending proxy messages do not keep it alive.
     */
    private final Handler mProxyCallbackHandler = new MyHandler(this);
    private static class MyHandler extends Handler {

        private final WeakReference<ClueBaseFragment> mFragment;

        public MyHandler(ClueBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without an object are dropped without logging.
            if (mFragment == null || msg == null || msg.obj == null) {
                return;
            }
            if(msg.obj instanceof ProxyEntity){
                ProxyEntity entity = (ProxyEntity) msg.obj;
                // A response that arrives after the fragment was removed or collected is silently
                // dropped, so onResponse never runs on a detached fragment.
                if(mFragment.get() != null && mFragment.get().isAdded() && !mFragment.get().isDetached()){
                    mFragment.get().onResponse(entity);
                }
            } else {
                Logger.e(mFragment.get().getTag(), "proxy callback object is not ProxyEntity" );
            }
        }
    }

    /**
     * Subclasses pass this Handler to proxies so that their replies come back through onResponse.
     */
    protected Handler getProxyCallbackHandler()
    {
        return mProxyCallbackHandler;
    }

    /**
     * When the fragment is not added, this falls back to the activity cached in onCreate and logs
     * the state of both activity fields.
     */
    protected Activity getIMActivity() {
        if (isAdded()) {
            return getActivity();
        }
        Logger.e("BaseFragment", "getActivity is null isAdded()=" + isAdded() + "  mActivity=" + mActivity + "   mAttachActivity =" + mAttachActivity);
        return mActivity;
    }

    /**
     * When detached, this falls back to the application's resources so string lookups still work.
     */
    protected Resources getIMResources() {
        if (isAdded()) {
            return getResources();
        }
        return BaseApp.getInstance().getResources();
    }

    /**
     * No-op default; subclasses override it to handle proxy replies, which always arrive through
     * the Handler above.
     */
    protected void onResponse(ProxyEntity entity) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WmdaAgent.onSupportFragmentCreated(this);
        super.onCreate(savedInstanceState);
        mTag = getClass().getSimpleName();
        mActivity = getActivity();
        // Runs after mTag and mActivity are set, so a getArgument override can use both.
        getArgument();
    }

    protected void getArgument() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (rootView == null) {
            // The first child of the content frame is the root of the activity's own layout, so a
            // tap on empty space there reaches onClick.
            rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
            rootView.setOnClickListener(this);
        }
    }

    /**
     * Returning false means the back press is not handled here; CarCollectXSTGFragment overrides
     * this and returns true.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        WmdaAgent.onSupportFragmentDestroy(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }


    public final void setOnBusy(boolean isBusy) {
        setOnBusy(isBusy, R.string.clue_loading_tip);
    }

    /**
     * With true, the new screen slides in from the right; with false, the reorder flag brings an
     * existing instance of the target activity to the front instead of creating another.
     */
    public void startActivity(Intent intent, boolean isSlideToLeft) {
        if (isSlideToLeft) {
            super.startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
        else {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            super.startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(-1,-1);
            }
        }
    }

    /**
     * Follows the same two paths as startActivity, but also passes the request code so the result
     * returns to this fragment.
     */
    public void startActivityForResult(Intent intent, int requestCode, boolean isSlideToLeft) {
        if (isSlideToLeft) {
            super.startActivityForResult(intent, requestCode);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        }
            else {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            super.startActivityForResult(intent, requestCode);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(-1,-1);
            }
        }
    }

    /**
     * Unlike the resource-id overload, this does not check whether the activity is destroyed or
     * finishing. The dialog is built only once and reused until it is hidden, so text passed while
     * one already exists is ignored.
     */
    public final void setOnBusy(boolean isBusy, String text) {
        if (isBusy) {
            if (mBusyDialog == null) {
                mBusyDialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false).setText(text).create();
            }
            mBusyDialog.show();
        }
        else {
            if (mBusyDialog != null) {
                mBusyDialog.dismiss();
                mBusyDialog = null;
            }

        }
    }

    /**
     * On JELLY_BEAN_MR2 and later, this returns without doing anything when the cached activity is
     * null or destroyed; that covers hide calls too, so a dialog can stay cached in that case.
     */
    public final void setOnBusy(boolean isBusy, int resid) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (mActivity == null || mActivity.isDestroyed())
                return;
        }
        if (isBusy) {
            if (mBusyDialog == null) {
                // The resource text is applied only when the dialog is first built; later calls
                // reuse the existing dialog and its text.
                mBusyDialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false).setText(getText(resid).toString()).setOnBusyDialog(true).create();
            }
            try {
                // Showing is skipped while the activity is finishing, and any exception from show
                // is logged instead of being thrown.
                if(!mActivity.isFinishing()){
                    mBusyDialog.show();
                }
            } catch (Exception ex) {
                Logger.d(mTag, " mBusyDialog.show() error");
            }

        }
        else {
            // Hiding only dismisses a dialog that is currently showing; a built but unshown dialog
            // stays cached and is reused by the next show.
            if (mBusyDialog != null && mBusyDialog.isShowing()) {
                mBusyDialog.dismiss();
                mBusyDialog=null;
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    protected void update() {

    }

    /**
     * Hides the keyboard from whichever view has focus; it does nothing when no view is focused.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View localView = getActivity().getCurrentFocus();
            if (localView != null) {
                imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        /** 这个是统计原生View的OnClick事件 */
        WmdaAgent.onViewClick(v);
        // Only a click on the root view set up in onStart hides the keyboard. All other views
        // are only reported.
        switch (v == rootView ? android.R.id.content : v.getId()) {
            case android.R.id.content:
                hideSoftKeyboard();
                break;

            default:
                break;
        }
    }

}
