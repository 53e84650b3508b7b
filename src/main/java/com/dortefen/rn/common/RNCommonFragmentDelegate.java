package com.dortefen.rn.common;

import java.lang.ref.WeakReference;

/**
 * Handle by which the SDK registries reach an RNCommonFragment without keeping it alive.
 */
public class RNCommonFragmentDelegate {

    private final WeakReference<RNCommonFragment> mFragment;

    public RNCommonFragmentDelegate(RNCommonFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * Null once the fragment has been collected.
     */
    public RNCommonFragment getRealFragment() {
        return mFragment.get();
    }
}
