package com.dortefen.rn.base;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortefen.rn.common.IRNInitialInterface;
import com.dortefen.rn.common.RNCommonFragment;

/**
 * Base of the Activities that show one RNCommonFragment for a jump protocol. The subclass sets its
 * layout, then calls loadFragment.
 */
public abstract class WubaRNActivity extends WubaRNBaseFragmentActivity implements IRNInitialInterface {

    private static final String TAG_RN_FRAGMENT = RNCommonFragment.class.getSimpleName();

    /**
     * The jump protocol (RNCommonBean JSON) of the page.
     */
    public abstract String getProtocol();

    /**
     * Whether the Activity closes by itself when it has no protocol to show.
     */
    public abstract boolean isAutoFinish();

    public abstract int getFragmentContainerLayoutID();

    /**
     * Whether the page was opened for a result (a finishing page then hands its result back).
     */
    public abstract boolean isStartForResult();

    /**
     * Adds the RN fragment once; a recreated Activity keeps the restored one.
     */
    protected void loadFragment() {
        String protocol = getProtocol();
        if (TextUtils.isEmpty(protocol) && isAutoFinish()) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG_RN_FRAGMENT) == null) {
            fragmentManager.beginTransaction()
                    .add(getFragmentContainerLayoutID(), RNCommonFragment.newInstance(protocol), TAG_RN_FRAGMENT)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public RNCommonFragment getCurrentRNFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_RN_FRAGMENT);
        if (fragment instanceof RNCommonFragment) {
            return (RNCommonFragment) fragment;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        RNCommonFragment fragment = getCurrentRNFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
