package com.dortefen.rn.common;

import com.facebook.react.ReactRootView;

/**
 * The page side of RNCommonPresenter: puts the ReactRootView that is about to start into the
 * page's container.
 */
public interface IPresenter {
    void overloadReactRootView(ReactRootView reactRootView);
}
