/*
 * Base screen for a presenter-based activity: subclasses supply a presenter, an optional layout id
 * and an init hook, and onCreate runs them in a fixed order. It owns a loading dialog toggled
 * through setOnBusy and reports resume and pause to Umeng unless enableAnalytics returns false. It
 * hides the soft keyboard on stop. onDestroy dismisses the dialog, detaches the presenter and
 * drops the result-listener registry before calling through to the framework.
 */
package car.wuba.saas.baseRes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

public abstract  class BaseActivity<T extends BasePresenter<V>,V> extends FragmentActivity{


    public String mTag;

    private LoadingDialog mDialog;

    public  T mPresenter;

    /**
     * peekDecorView returns null if the window has no view yet, and then there is nothing to hide.
     */
    public static void closeKeyBoard(Activity activity){
        View decorView = activity.getWindow().peekDecorView();
        if (null != decorView) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public static void openKeyBoard(Activity activity) {
        View decorView = activity.getWindow().peekDecorView();
        // Needs an attached window token; input goes to the focused view, or to the decor view
        // when nothing has focus.
        if (decorView != null && decorView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = decorView.findFocus();
            imm.showSoftInput(focused != null ? focused : decorView, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The default 0 skips setContentView, leaving the content to be set some other way, for
     * example in init.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void init(Bundle savedInstanceState){};

    private void initPresenter(){
        mPresenter = createPresenter();
        if(mPresenter != null){
            // The unchecked cast assumes the subclass implements the view type V.
            mPresenter.onAttachView((V) this);
        }
    }

    public abstract  T createPresenter();

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getClass().getSimpleName();
        mDialog =  new LoadingDialog(this);
        // The presenter is created and attached before the layout and init, so init can already
        // use mPresenter.
        initPresenter();
        if(getLayoutId()!= 0){
            setContentView(getLayoutId());
        }
        init(savedInstanceState);
    }

    public LoadingDialog getDialog(){
        return mDialog;
    }

    @Override
    protected void onDestroy() {
        // Setting the dialog to null makes later setOnBusy calls return without doing anything.
        if(mDialog!=null){
            mDialog.dimiss();
            mDialog=null;
        }
        if(mPresenter!= null){
            mPresenter.detachView();
            mPresenter=null;
        }
        if(activityResultListenerSparseArray!=null){
            activityResultListenerSparseArray=null;
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (enableAnalytics()) {
            MobclickAgent.onPause(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (enableAnalytics()) {
            MobclickAgent.onResume(this);
        }
    }

    /**
     * Override to return false to stop onResume and onPause from reporting to MobclickAgent.
     */
    protected boolean enableAnalytics() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        closeKeyBoard(this);
    }

    public synchronized void setOnBusy(boolean onoff) {
        setOnBusy(onoff, "");
    }

    private SparseArray<PreferenceManager.OnActivityResultListener> activityResultListenerSparseArray = new SparseArray<>();

    public final void setOnBusy(boolean onoff, String txt) {
        if(mDialog==null){
            return;
        }
        // Null or empty text keeps the previous loading text.
        if (!TextUtils.isEmpty(txt)) {
            mDialog.setLoadingText(txt);
        }
        if (onoff) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    public void addActivityResultListner(PreferenceManager.OnActivityResultListener onActivityResultListener){
        // Duplicates are skipped because SparseArray.indexOfValue compares by reference; keys
        // follow insertion count, so the first listener gets 0 and the next gets 1.
        if(activityResultListenerSparseArray.indexOfValue(onActivityResultListener) ==-1){
            int key = activityResultListenerSparseArray.size();
            activityResultListenerSparseArray.append(key,onActivityResultListener);
        }
    }
}
