/*
 * Hosts a single CustomRNFragment built from the "protocol" string extra. The fragment sits in
 * activity_hybrid_rn_container, tagged with its simple class name. The start helpers put the
 * protocol into the intent. onCreate reads it and finishes at once when CustomRNFragment.create
 * rejects it. Activity results go to MiddleWareHelper under WareType._REACT. On destroy, the
 * fragment's React context is torn down and RNActionManager's actions for this activity are
 * cleared. React's default back handling is ignored.
 */
package com.dortefen.wubarnlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.tools.StatusBarUtil;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dortefen.rncore.rn_action.RNActionManager;
import com.dortefen.wubarnlib.R;

public class CustomActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    public static final String KEY_PROTOCOL = "protocol";

    public static void start(Context context, String protocol) {
        Intent intent = new Intent(context, CustomActivity.class);
        // 非Activity，指定FLAG_ACTIVITY_NEW_TASK，使用全新的任务栈方式启动
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PROTOCOL, protocol);
        context.startActivity(intent);
    }

    /**
     * Launches with no new-task flag. The result comes back to the caller's onActivityResult with
     * the given requestCode.
     */
    public static void startForResult(Activity activity, String protocol, int requestCode) {
        Intent intent = new Intent(activity, CustomActivity.class);
        intent.putExtra(KEY_PROTOCOL, protocol);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 查找当前的fragment
     *
     * @return current fragment
     */
    public CustomRNFragment getCurrentRNFragment() {
        // The lookup works because onCreate adds the fragment under this same tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CustomRNFragment.class.getSimpleName());
        if (fragment != null && fragment instanceof CustomRNFragment) {
            return ((CustomRNFragment) fragment);
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._REACT, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.immersive(this);
        StatusBarUtil.darkMode(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_activity_main);

        // Top padding equal to the status bar height keeps the content below the status bar, which
        // the immersive call made overlay the window.
        findViewById(R.id.activity_hybrid_rn_container).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment. Adding another
        // here would stack two React fragments in the container.
        if (savedInstanceState != null && getCurrentRNFragment() != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        CustomRNFragment fragment = CustomRNFragment.create(getIntent().getStringExtra(KEY_PROTOCOL));

        /**
         * 如果找不到对应的fragment，说明此时协议存在问题，直接finish掉即可
         */
        if (null == fragment) {
            finish();
            return;
        }

        fragmentTransaction.add(R.id.activity_hybrid_rn_container,
                fragment,
                CustomRNFragment.class.getSimpleName());

        // Unlike commit(), this does not throw if the activity's state has already been saved; the
        // add can then be lost.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the fragment is still attached. realDestroy returns
        // without doing anything once getActivity() is null.
        CustomRNFragment fragment = getCurrentRNFragment();
        if (fragment != null) {
            fragment.realDestroy();
        }

        RNActionManager.getInstance().clearActions(this);
        super.onDestroy();
    }

    /**
     * Left empty, so back presses that React hands to the default handler do nothing in this
     * activity.
     */
    @Override
    public void invokeDefaultOnBackPressed() {

    }
}
