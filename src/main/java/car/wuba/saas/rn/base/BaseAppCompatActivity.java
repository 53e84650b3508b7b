/*
 * onCreate fixes the order subclasses rely on. Extras are read, the event bus registered and the
 * status bar set before setContentView; views are then bound in initViewsAndEvents, the loading
 * controller is built, and init() runs last. The event bus registration is undone in onDestroy
 * under the same flag, and the fade transition is applied both on entry and on finish.
 */
package car.wuba.saas.rn.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.ui.loading.VaryViewHelperController;

/**
 * Activity template: reads its extras, sets its layout, binds its views, then runs init(). Loading
 * and error states are shown over getLoadingTargetView().
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * This stays null when getLoadingTargetView returned null; toggleShowLoading and
     * toggleShowError then throw.
     */
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            // The same fade is applied again in finish(), so both opening and closing the screen
            // fade.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getExtras is null when the intent carries none, and then getBundleExtras is not called
        // at all.
        if (extras != null) {
            getBundleExtras(extras);
        }
        // isBindEventBusHere is called again in onDestroy, so it must return the same value both
        // times or registration and removal will not match.
        if (isBindEventBusHere()) {
            EventDispater.getDefault().register(this);
        }
        if (isApplyStatusBarTranslucency()) {
            StatusBarUtil.immersive(this);
        }
        // A layout id of 0 fails here before setContentView is reached.
        if (getContentViewLayoutID() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getContentViewLayoutID());
        initViewsAndEvents();
        // This runs after setContentView and initViewsAndEvents, so the target view can come from
        // the layout that was just set.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        init();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish() so it replaces the default closing animation.
        if (toggleOverridePendingTransition()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventDispater.getDefault().unRegister(this);
        }
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract boolean isBindEventBusHere();

    protected abstract View getLoadingTargetView();

    /**
     * Runs after the views are bound.
     */
    protected abstract void init();

    protected abstract void initViewsAndEvents();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract boolean isApplyStatusBarTranslucency();

    /**
     * Passing false restores the original content that the loading view covered.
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
}
