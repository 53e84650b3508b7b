/*
 * Base activity for the clue screens. It sets a slide transition on the overridden start and
 * finish calls, and onCreate sets the layout, creates a loading dialog and then calls the subclass
 * hook init. Proxy results arrive through a Handler that holds the activity weakly and go on to
 * onResponse. Results from child activities go first to the registered listeners; a result code of
 * SHOW_PROMPT with a "prompt" extra then shows a Crouton styled by "prompt_type", which is the
 * result that backActivityShowPrompt sets. A click on the content root hides the soft keyboard,
 * and setTabWithAnim slides TabHost pages in a direction taken from the previous tab index.
 */
package car.wuba.saas.clue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.proxy.BaseProxy;
import car.wuba.saas.clue.common.proxy.ProxyEntity;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;

/**
 * Subclasses override getLayoutId, init and onResponse. The base versions return 0 or do nothing,
 * so a subclass that keeps getLayoutId at 0 gets no content view from onCreate.
 */
public class ClueBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 提示语编号
     */
    public static final int TYPE_PROMPT_ALERT = 1;
    /**
     * 提示语编号
     */
    public static final int TYPE_PROMPT_CONFIRM = 2;
    /**
     * 提示语编号
     */
    public static final int TYPE_PROMPT_INFO = 3;
    /**
     * 用于识别后退后是否显示提示
     */
    public static final int SHOW_PROMPT = 1;

    /**
     * Gives a plain BasePresenter, so subclasses that need their own presenter must override this.
     */
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    /**
     * 采用自有的动画
     */
    @Override
    public void finish() {
        // The transition is overridden after super.finish, so the closing screen slides out to the
        // right while the one below slides in from the left. finishWithoutAnim skips this and
        // keeps the default transition.
        super.finish();
        Log.d("BaseActivity", "BaseActivity finish()");
        // 自定义finish
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);// 自定义动画
    }

    /**
     * 不带动画finish()
     */
    public void finishWithoutAnim() {
        // 自定义finish
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", "AppManager addActivity " + getClass());
        // A nonzero layout id is set before init runs, so init can already look up views.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // init runs after mTag and mDialog are assigned, so during init the tag is set and
        // setOnBusy can use the dialog.
        mTag = getClass().getSimpleName();

        mDialog = new LoadingDialog(this);
        init(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler's own flag is set as well, so any proxy message still queued after this
        // point is dropped in handleMessage and never reaches onResponse.
        isDestroyed = true;
        ((MyHandler)mProxyCallbackHandler).destroy();
        Log.d("BaseActivity", "BaseActivity onDestroy()");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The root is looked up once, as the first child of the content frame, and made clickable
        // so onClick can hide the keyboard. If the frame has no child yet, it stays null and the
        // lookup repeats on the next onStart.
        if (rootView == null) {
            rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (rootView != null) {
                rootView.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Proxies post their results here. A message reaches onResponse only if its obj is a
     * ProxyEntity.
     */
    public Handler getProxyCallbackHandler() {
        return mProxyCallbackHandler;
    }

    /**
     * Built while the activity is constructed, so it exists before onCreate and one instance
     * serves the whole life of the activity.
     */
    private final Handler mProxyCallbackHandler = new MyHandler(this);


    /**
     * Static and holding only a WeakReference, so a pending message does not keep a finished
     * activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ClueBaseActivity> mActivity;
        private boolean isDestroyed;

        public MyHandler(ClueBaseActivity activity) {
            mActivity = new WeakReference<ClueBaseActivity>(activity);
        }

        public void destroy() {
            isDestroyed = true;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (mActivity == null) {
                return;
            }
            // Checks run in order: a cleared reference, then a destroyed activity, then a null or
            // wrong payload. Only the last case is logged; the first two drop the message
            // silently.
            final ClueBaseActivity baseActivity = mActivity.get();
            if (baseActivity == null) {
                return;
            }
            if (isDestroyed) {
                return;
            }
            if (msg == null || msg.obj == null) {
                Logger.e(baseActivity.mTag,"proxy callback object is null");
                return;
            } else if (msg.obj instanceof ProxyEntity) {
                baseActivity.onResponse((ProxyEntity) msg.obj);

            } else {
                Logger.e(baseActivity.mTag, "proxy callback object is not ProxyEntity");
                return;
            }
        }
    }

    /**
     * 接收到代理消息
     *
     * @param entity 代理处理后的数据实体
     */
    protected void onResponse(ProxyEntity entity) {
        // 子类进行重载, 处理各自不同的后续流程
    }

    /**
     * @param intent
     * @param start  if false, use ApplicationContext.startAcitivity, true: use current context
     *               startActivity
     */
    public void startActivity(Intent intent, boolean start) {
        // With start true, the overridden startActivity runs and the slide applies. Otherwise the
        // application object starts the intent, and any exception is printed and not rethrown.
        if (start)
            startActivity(intent);
        else {
            try {
                BaseApp.getInstance().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startActivityWithoutAnim(Intent intent) {
        // Calls the superclass directly, which bypasses the overridden startActivity and its
        // slide.
        super.startActivity(intent);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityNoAnim(Intent intent) {
        if (intent != null) {
            // The reorder flag brings an existing instance of the target to the front instead of
            // creating another. It is only added when the intent is non-null.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        super.startActivity(intent);
        overridePendingTransition(-1, -1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The plain overload always animates. Callers that want no slide use the three-argument
        // form with needAnima false.
        startActivityForResult(intent, requestCode, true);
    }

    public void startActivityForResult(Intent intent, int requestCode,
                                       boolean needAnima) {
        if (needAnima) {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        } else {
            // Same handling as startActivityNoAnim: the reorder flag is added only for a non-null
            // intent.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(-1, -1);
        }
    }

    /**
     * Set in onDestroy and never cleared.
     */
    protected boolean isDestroyed;
    /**
     * Empty until onCreate sets it to the simple class name; the handler uses it as its log tag.
     */
    protected String mTag = "";
    private LoadingDialog mDialog;
    protected BaseProxy mProxy;
    private View rootView = null;
    /**
     * Duration in milliseconds of both slides in setTabWithAnim.
     */
    private static int animDuration = 300;

    // 外部注册的onActivityResult监听
    private SparseArray<PreferenceManager.OnActivityResultListener> activityResultListenerSparseArray = new SparseArray<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Listeners are notified before the prompt check, so they see every result, including
        // SHOW_PROMPT ones.
        filterActivityResultListner(requestCode, resultCode, data);

        // Any showing Crouton is cancelled first so prompts do not stack. A missing type defaults
        // to -1 and, like any unknown type, falls to the ALERT style. Example: type 3 shows INFO,
        // type 7 shows ALERT.
        if (resultCode == SHOW_PROMPT) {
            String alarm = data.getStringExtra("prompt");
            int alarmType = data.getIntExtra("prompt_type", -1);
            if (StringUtils.isNullOrEmpty(alarm)) {
                return;
            }
            Crouton.cancelAllCroutons();
            switch (alarmType) {
                case TYPE_PROMPT_INFO:
                    Crouton.makeText(this, alarm, Style.INFO).show();
                    break;

                case TYPE_PROMPT_CONFIRM:
                    Crouton.makeText(this, alarm, Style.CONFIRM).show();
                    break;

                case TYPE_PROMPT_ALERT:
                    Crouton.makeText(this, alarm, Style.ALERT).show();
                    break;

                default:
                    Crouton.makeText(this, alarm, Style.ALERT).show();
                    break;
            }
        }
    }

    //添加监听
    @Override
    public void addActivityResultListner(PreferenceManager.OnActivityResultListener onActivityResultListener) {
        // indexOfValue compares by identity, so the same listener object is never added twice.
        if (activityResultListenerSparseArray.indexOfValue(onActivityResultListener) == -1) {
            // Example: with keys 0, 1 and 2, removing key 1 leaves size 2 and last key 2, so the
            // next listener gets key 3. Using the size would give key 2 and overwrite the last
            // listener.
            int size = activityResultListenerSparseArray.size();
            // 使用比现有最大key更大的key, 避免移除后覆盖已有监听
            int key = size == 0 ? 0 : activityResultListenerSparseArray.keyAt(size - 1) + 1;
            activityResultListenerSparseArray.append(key, onActivityResultListener);
        }
    }

    //移除监听
    public void removeActivityResultListner(PreferenceManager.OnActivityResultListener onActivityResultListener) {
        // Removes by identity; a listener that was never added is ignored.
        int index = activityResultListenerSparseArray.indexOfValue(onActivityResultListener);
        if (index != -1) activityResultListenerSparseArray.removeAt(index);
    }

    //分发至当前存在的监听组
    private void filterActivityResultListner(int requestCode, int resultCode, Intent data) {
        // Keys only grow, so listeners are called in the order they were added.
        if (activityResultListenerSparseArray.size() == 0) return;
        for (int i = 0; i < activityResultListenerSparseArray.size(); i++) {
            activityResultListenerSparseArray.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        // Zero means no layout, and onCreate then skips setContentView.
        return 0;
    }

    @Override
    public final void setOnBusy(boolean busy) {
        // Both busy methods use the single dialog created in onCreate, so they must not be called
        // before onCreate.
        if (busy) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    public final void setOnBusyWithString(boolean busy, String msg) {
        // The text is set before the busy check, so it changes even when the dialog is being
        // hidden.
        mDialog.setLoadingText(msg);
        if (busy) {
            mDialog.show();
        } else {
            mDialog.dimiss();
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only a click on the root view of the content frame hides the keyboard.
        if (rootView != null && v == rootView) {
            hideIMSoftKeyboard();
        }
    }

    public void hideIMSoftKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and some view has focus,
        // using that view's window token.
        if (im.isActive()) {
            View curView = getCurrentFocus();
            if (curView != null) {
                im.hideSoftInputFromWindow(curView.getWindowToken(), 0);
            }
        }
    }

    protected String getTag() {
        return mTag;
    }

    private int lastIndex = -1;
    private View last;

    /**
     * use this method to display TabHost switching Animations
     *
     * @param showTab new shown TabHost;
     */
    protected void setTabWithAnim(TabHost showTab) {
        if (showTab == null)
            return;
        // Direction comes from comparing the new tab index with the previous call's. lastIndex
        // starts at -1, so the first call slides right to left, and an equal index takes the
        // left-to-right branch. Example: on a 1080 px wide screen, going from tab 0 to tab 2 moves
        // the old view from 0 to -1080 and the new one from 1080 to 0; going from tab 2 to tab 1
        // reverses both.
        int index = showTab.getCurrentTab();
        int width = this.getResources().getDisplayMetrics().widthPixels;// 获取屏幕的宽度

        if (index > lastIndex) {// right to left
            if (last != null) {
                TranslateAnimation animation2 = new TranslateAnimation(0, -width, 0, 0);
                animation2.setDuration(animDuration);
                last.startAnimation(animation2);
            }
            TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
            animation.setDuration(animDuration);
            showTab.getCurrentView().startAnimation(animation);

        } else {// left to right
            if (last != null) {
                TranslateAnimation animation2 = new TranslateAnimation(0, width, 0, 0);
                animation2.setDuration(animDuration);
                last.startAnimation(animation2);
            }
            TranslateAnimation animation = new TranslateAnimation(-width, 0, 0, 0);
            animation.setDuration(animDuration);
            showTab.getCurrentView().startAnimation(animation);

        }
        // Stores the shown view and its index so the next call can slide this view out.
        last = showTab.getCurrentView();
        lastIndex = index;

    }

    /**
     * Sets the SHOW_PROMPT result with the extras that onActivityResult reads in a calling
     * ClueBaseActivity, then finishes with the slide transition.
     */
    protected final void backActivityShowPrompt(String message, int type) {
        Intent intent = new Intent();
        intent.putExtra("prompt", message);
        intent.putExtra("prompt_type", type);
        setResult(SHOW_PROMPT, intent);
        this.finish();
    }
}
