package com.dortefen.rn.strategy.refs;

import com.facebook.react.ReactRootView;

/**
 * Wraps a ReactRootView to check it before an application is started on it.
 */
public class RefReactRootView {

    private final ReactRootView mReactRootView;

    private RefReactRootView(ReactRootView reactRootView) {
        mReactRootView = reactRootView;
    }

    public static RefReactRootView wrap(ReactRootView reactRootView) {
        return new RefReactRootView(reactRootView);
    }

    /**
     * Available when it exists and no React application runs on it yet (starting a second one
     * throws in ReactRootView).
     */
    public boolean isViewAvailable() {
        return mReactRootView != null && mReactRootView.getReactInstanceManager() == null;
    }
}
